/*
 * Drives one search end to end and prints what a user would see: the toolbar and button text, the
 * hit count, each card on screen and any visible message. It reuses waitFor and text from
 * SearchActivityTest, so it fails after about three seconds of real time if the search neither
 * ends nor errors.
 */
package com.zenvadex.ssbinterviewsolution.activities;

import static com.zenvadex.ssbinterviewsolution.activities.SearchActivityTest.text;
import static com.zenvadex.ssbinterviewsolution.activities.SearchActivityTest.waitFor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvadex.ssbinterviewsolution.R;

import blogger.BloggerStub;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test: the README's start command. Starts the launcher screen under Robolectric against the
 * Blogger stand-in, types the system property "q" into the search field, submits it and prints the
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        MockWebServer server = BloggerStub.start();
        // Set before setupActivity so that the activity's requests reach this server.
        System.setProperty("blogger.url", server.url("/").toString());
        SearchActivity activity = Robolectric.setupActivity(SearchActivity.class);
        View screen = activity.getWindow().getDecorView();
        System.out.println("== " + text(screen, R.id.toolbar_title) + " | [" + text(screen, R.id.searchBtn) + "]");
        // The query defaults to interview when q is unset, and submit true runs the search at
        // once.
        activity.searchIN.setQuery(System.getProperty("q", "interview"), true);
        // Waits on progress rather than on rows, so that a search with no hits or a failed request
        // still ends the wait.
        waitFor(() -> activity.progress.getVisibility() == View.GONE
                || activity.errorDataSearch.getVisibility() == View.VISIBLE);
        RecyclerView list = activity.findViewById(R.id.postList);
        // items.size() counts every hit, while the loop below prints only the cards laid out,
        // which can be fewer.
        System.out.println(activity.items.size() + " hits; the cards on screen:");
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i);
            System.out.println("-- " + text(card, R.id.post_title) + " | " + text(card, R.id.post_label) + " | "
                    + text(card, R.id.post_date) + " | " + text(card, R.id.author_name) + "\n   "
                    + text(card, R.id.post_description));
        }
        // Each message view is read as a ViewGroup whose first child is a TextView; the casts
        // throw if that layout changes.
        for (View message : new View[] {activity.noItem, activity.errorDataSearch}) {
            if (message.getVisibility() == View.VISIBLE) {
                System.out.println("!! " + ((TextView) ((ViewGroup) message).getChildAt(0)).getText());
            }
        }
        // Shut down by hand, because this class has no @After.
        server.shutdown();
    }
}
