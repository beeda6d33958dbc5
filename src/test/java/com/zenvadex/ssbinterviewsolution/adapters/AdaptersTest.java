/*
 * Robolectric tests for PostAdapter and LabelAdapter with no network. Posts are built by Gson from
 * inline JSON, and each adapter is laid out in a fixed 1080 by 4000 RecyclerView so that its rows
 * exist to be read. The post test covers card fields, fallbacks for a post with no labels, images
 * or readable date, the extras sent to DetailActivity on a tap, and the Room database file. The
 * label test covers topic text and icons per name, and the position passed to the click callback.
 */
package com.zenvadex.ssbinterviewsolution.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zenvadex.ssbinterviewsolution.R;
import com.zenvadex.ssbinterviewsolution.activities.DetailActivity;
import com.zenvadex.ssbinterviewsolution.api.Item;
import com.zenvadex.ssbinterviewsolution.models.DataModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    /**
     * JUnit creates a new instance for each test, so each test gets a fresh activity to host the
     * list and record started intents.
     */
    AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);

    /** Lays out a RecyclerView holding the adapter, so that its rows are created and bound. */
    RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // Measuring and laying out explicitly makes the RecyclerView create and bind rows now
        // instead of at a later frame; 4000 px is tall enough for every row in these tests.
        activity.setContentView(list, new ViewGroup.LayoutParams(1080, 4000));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static int imageResource(View row, int id) {
        // Robolectric's shadow remembers which resource id built the drawable, so results compare
        // directly with R.drawable constants.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void postCardsShowPostsAndOpenTheirDetailScreen() {
        List<Item> items = new ArrayList<>();
        Gson gson = new Gson();
        // Gson reads this JSON leniently, which lets it use single quotes inline.
        items.add(gson.fromJson("{'id':'7','url':'http://blog/7','title':'GD tips','content':'<p>Speak <b>first</b></p>',"
                + "'published':'2021-01-05T10:00:00+05:30','labels':['Group Discussion','SSB'],"
                + "'author':{'displayName':'Ravi','image':{'url':'http://localhost/a.png'}},"
                + "'images':[{'url':'http://localhost/7.png'}]}", Item.class));
        // Post 8 has no url, labels or images, and its published value cannot be parsed, so each
        // fallback is exercised.
        items.add(gson.fromJson("{'id':'8','title':'SRT','content':'Sixty situations','published':'soon',"
                + "'author':{'displayName':'Anita','image':{'url':'http://localhost/b.png'}}}", Item.class));
        PostAdapter adapter = new PostAdapter(activity, items);
        RecyclerView list = show(adapter);

        View first = list.getChildAt(0);
        View second = list.getChildAt(1);
        assertEquals("GD tips", text(first, R.id.post_title));
        assertEquals("Speak first", text(first, R.id.post_description));
        // Only the first label is shown: Group Discussion, not SSB.
        assertEquals("Group Discussion", text(first, R.id.post_label));
        // 2021-01-05T10:00:00+05:30 is formatted as 05 Jan 2021.
        assertEquals("05 Jan 2021", text(first, R.id.post_date));
        assertEquals("Ravi", text(first, R.id.author_name));
        assertEquals(View.GONE, first.findViewById(R.id.bookmark_button).getVisibility());
        assertEquals("", text(second, R.id.post_label));
        // The ParseException for soon must not escape binding; the date shows empty instead.
        assertEquals("", text(second, R.id.post_date));
        // With no images, the card shows the placeholder drawable.
        assertEquals(R.drawable.placeholder, imageResource(second, R.id.post_image));

        first.performClick();
        // getNextStartedActivity removes the intent it returns, so the second click's intent is
        // read fresh below.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://blog/7", intent.getStringExtra("url"));
        assertEquals("GD tips", intent.getStringExtra("title"));
        assertEquals("<p>Speak <b>first</b></p>", intent.getStringExtra("content"));
        assertEquals("05 Jan 2021", intent.getStringExtra("date"));
        // authorImage comes from the author's image url, and image comes from the first entry of
        // images.
        assertEquals("http://localhost/a.png", intent.getStringExtra("authorImage"));
        assertEquals("Ravi", intent.getStringExtra("authorName"));
        assertEquals("7", intent.getStringExtra("blogId"));
        assertEquals("http://localhost/7.png", intent.getStringExtra("image"));
        assertEquals("Group Discussion", intent.getStringExtra("label"));
        second.performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        // A missing image or label becomes an empty extra, not an absent one.
        assertEquals("", intent.getStringExtra("image"));
        assertEquals("", intent.getStringExtra("label"));

        // Room opens its database lazily, so the test forces it open before checking that a file
        // named app_db exists.
        adapter.myDatabase.getOpenHelper().getWritableDatabase();
        assertTrue(activity.getDatabasePath("app_db").exists());
    }

    @Test
    public void labelRowsShowNameIconAndTopicAndReportTaps() {
        ArrayList<DataModel> names = new ArrayList<>();
        for (String name : new String[] {"Featured", "PPDT", "Intelligence"}) {
            DataModel model = new DataModel();
            model.name = name;
            names.add(model);
        }
        // An array, so the lambda can write the tapped position; -1 means no tap has happened yet.
        int[] tapped = {-1};
        RecyclerView list = show(new LabelAdapter(names, activity, (v, pos) -> tapped[0] = pos));

        View first = list.getChildAt(0);
        View third = list.getChildAt(2);
        assertEquals("Featured", text(first, R.id.name));
        // name2 holds a topic line chosen per name: Featured gives SSB, and Intelligence gives
        // Intelligence Tests.
        assertEquals("SSB", text(first, R.id.name2));
        assertEquals(R.drawable.label_featured, imageResource(first, R.id.label_img));
        assertEquals("Intelligence", text(third, R.id.name));
        assertEquals("Intelligence Tests", text(third, R.id.name2));
        // Featured gets its own icon, while Intelligence expects the category drawable.
        assertEquals(R.drawable.category, imageResource(third, R.id.label_img));

        // The tap goes to the placeHolder view inside the row, and the callback receives the row's
        // position, 2 for the third row.
        third.findViewById(R.id.placeHolder).performClick();
        assertEquals(2, tapped[0]);
    }
}
