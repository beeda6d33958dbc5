/*
 * Robolectric tests of the search screen against the local BloggerStub server. setUp starts the
 * server and sets blogger.url before the activity is built, and tearDown undoes both; the Config
 * service is static and reused, so the property is what ties each test to its own server. Results
 * come back as callbacks posted to the paused main looper, so every check that depends on the
 * network goes through waitFor. Each call to waitFor alternates real sleeps, which let the server
 * answer, with idling that looper.
 */
package com.zenvadex.ssbinterviewsolution.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.zenvadex.ssbinterviewsolution.R;
import com.zenvadex.ssbinterviewsolution.adapters.SearchAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import blogger.BloggerStub;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    MockWebServer server;
    SearchActivity activity;

    @Before
    public void setUp() throws Exception {
        server = BloggerStub.start();
        // Set before the activity is built so that its first requests already reach this server;
        // only scheme, host and port of this URL are used.
        System.setProperty("blogger.url", server.url("/").toString());
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Checks that the app's launcher intent opens SearchActivity, so the tests start where a
        // user would.
        assertEquals(SearchActivity.class.getName(), launch.getComponent().getClassName());
        activity = Robolectric.buildActivity(SearchActivity.class, launch).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // Cleared so that a later test or run does not send requests to a port that has been shut
        // down.
        System.clearProperty("blogger.url");
    }

    /** Runs the main looper, where Retrofit delivers its answers, until done holds. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds, each a 10 ms sleep plus 20 ms of looper time, which makes about 3 s
        // real and 6 s of looper clock before the final assert gives up.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // idleFor advances the paused looper's clock and runs every task due by then,
            // including posted Retrofit callbacks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Checked again after the loop, so that a condition that never holds fails the test
        // instead of returning quietly.
        assertTrue(done.getAsBoolean());
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Waits for rows and for the progress bar to be gone, so the list is not read mid-load; only
     * rows laid out are read, which can be fewer than the hits.
     */
    List<String> titlesAfterSearch() throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.postList);
        waitFor(() -> list.getChildCount() > 0 && activity.progressBar.getVisibility() == View.GONE);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(text(list.getChildAt(i), R.id.post_title));
        }
        return titles;
    }

    /**
     * Expected in the order the stub returns matches, which is the order of its stored posts.
     */
    static final List<String> INTERVIEW_HITS = List.of("How to prepare for the SSB Interview",
            "Personal interview questions");

    @Test
    public void startsOnEmptySearchScreen() {
        assertEquals("Search", text(activity.getWindow().getDecorView(), R.id.toolbar_title));
        assertEquals("Search", text(activity.getWindow().getDecorView(), R.id.searchBtn));
        assertEquals(View.VISIBLE, activity.viewSearch.getVisibility());
        // No search has run yet, so the adapter starts with no rows.
        assertEquals(0, activity.adapter.getItemCount());
    }

    @Test
    public void keyboardSubmitListsHitsAsCards() throws Exception {
        // A submit value of true fires the query-submit listener, as the keyboard's search key
        // would.
        activity.searchIN.setQuery("interview", true);
        assertEquals(INTERVIEW_HITS, titlesAfterSearch());
        // takeRequest blocks until a request arrives and returns requests in arrival order; the
        // path is compared literally, so reordering query parameters in the app breaks this check.
        assertEquals("/blogger/v3/blogs/YOUR_BLOG_ID/posts/search?q=interview&key=YOUR_API_KEY&fetchImages=true",
                server.takeRequest().getPath());
    }

    @Test
    public void searchButtonSearchesTheFieldsTextInAnEmptiedList() throws Exception {
        activity.searchIN.setQuery("lecturette", true);
        assertEquals(List.of("Lecturette topics"), titlesAfterSearch()); // a post with no labels
        // A submit value of false only fills the field, so the new results must come from the
        // button click; the uppercase query checks that matching ignores case.
        activity.searchIN.setQuery("INTERVIEW", false);
        activity.searchButton.performClick();
        // An exact match with the two interview titles shows that the Lecturette row was removed
        // rather than kept above the new hits.
        assertEquals(INTERVIEW_HITS, titlesAfterSearch());
    }

    @Test
    public void cardShowsThePostAndAsksForItsImageById() throws Exception {
        // The phrase matches only one post, so the first row is that post.
        activity.searchIN.setQuery("five days", true);
        titlesAfterSearch();
        View card = ((RecyclerView) activity.findViewById(R.id.postList)).getChildAt(0);
        assertEquals("The SSB Interview runs for five days. Plan each day.", text(card, R.id.post_description));
        assertEquals("SSB", text(card, R.id.post_label));
        assertEquals("14 Mar 2020", text(card, R.id.post_date));
        assertEquals("Ravi Kumar", text(card, R.id.author_name));
        // INVISIBLE here, while PostAdapter cards use GONE, so on search cards the button keeps
        // its space.
        assertEquals(View.INVISIBLE, card.findViewById(R.id.bookmark_button).getVisibility());
        // Skips the search request; the next request is the card asking for its post by id.
        server.takeRequest();
        assertEquals("/blogger/v3/blogs/YOUR_BLOG_ID/posts/1001?fetchBody=true&fetchImages=true&key=YOUR_API_KEY",
                server.takeRequest().getPath());
    }

    @Test
    public void lateImageReplyStaysOffARowBoundToAnotherPost() throws Exception {
        activity.searchIN.setQuery("interview", true);
        RecyclerView list = activity.findViewById(R.id.postList);
        titlesAfterSearch();
        // One row shows 1001, which has an image, then 1004, which has none, before 1001's answer comes.
        SearchAdapter.PostViewHolder row = activity.adapter.onCreateViewHolder(list, 0);
        activity.adapter.onBindViewHolder(row, 0);
        activity.adapter.onBindViewHolder(row, 1);
        // Counts every request the stub has recorded, the search included, until the binds'
        // fetches have been sent.
        waitFor(() -> server.getRequestCount() >= 5);
        // Then runs the looper for about 0.5 s real and 1 s of looper time, so that a late answer
        // has the chance to be delivered.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        ImageView image = row.itemView.findViewById(R.id.post_image);
        // A fresh DrawableImageViewTarget reads the Glide request stored on the view, and the
        // check looks at that request's text rather than at the drawable shown.
        assertTrue(String.valueOf(new DrawableImageViewTarget(image).getRequest()).contains("model=cc"));
    }

    @Test
    public void emptyFieldShowsNoItemFoundAndNoHitsAnEmptyList() throws Exception {
        // Clicking with an empty field must show the no-item view, while a search with no hits
        // must leave it hidden.
        activity.searchButton.performClick();
        waitFor(() -> activity.noItem.getVisibility() == View.VISIBLE);
        activity.searchIN.setQuery("submarine", true);
        // Waits on the progress bar, because an empty answer adds no rows to wait for.
        waitFor(() -> activity.progressBar.getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.noItem.getVisibility());
        assertEquals(0, activity.adapter.getItemCount());
    }

    @Test
    public void serverDownShowsErrorView() throws Exception {
        // The server is shut down before the search, so the request cannot connect and the failure
        // path runs.
        server.shutdown();
        activity.searchIN.setQuery("interview", true);
        waitFor(() -> activity.errorDataSearch.getVisibility() == View.VISIBLE);
        // Both loading indicators must be hidden once the error view shows.
        assertEquals(View.GONE, activity.progress.getVisibility());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    @Test
    public void tappingAHitOpensItsDetailScreen() throws Exception {
        activity.searchIN.setQuery("five days", true);
        titlesAfterSearch();
        ((RecyclerView) activity.findViewById(R.id.postList)).getChildAt(0).performClick();
        // Robolectric records the intent instead of starting the activity, so the test builds
        // DetailActivity from that intent by hand.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("search", intent.getStringExtra("pkey"));
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        View screen = detail.getWindow().getDecorView();
        assertEquals("How to prepare for the SSB Interview", text(screen, R.id.detail_title));
        assertEquals("14 Mar 2020", text(screen, R.id.detail_date));
        assertEquals("SSB", text(screen, R.id.detail_label));
        assertEquals("Ravi Kumar", text(screen, R.id.detail_author));
        // The content extra arrives as HTML, and DetailActivity shows only its text.
        assertEquals("The SSB Interview runs for five days. Plan each day.", text(screen, R.id.detail_content));
    }

    @Test
    public void backClosesTheScreen() {
        activity.findViewById(R.id.back).performClick();
        // isFinishing becomes true once finish is called, which proves that the back button closes
        // the screen.
        assertTrue(activity.isFinishing());
    }
}
