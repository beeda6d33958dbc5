/*
 * Shows blog posts matching a typed query, fetched from the Blogger v3 search endpoint through the
 * Retrofit service from Config. The results appear in a RecyclerView through SearchAdapter.
 * Submitting the search bar and tapping the search button both empty the shared items list,
 * refresh the adapter and hide the prompt and "no item" panels before calling getData. getData
 * sends the request and keeps it in searchCall, so only the newest search's callback changes the
 * list or toggles the spinner, progress bar, empty panel and error panel.
 */
package com.zenvadex.ssbinterviewsolution.activities;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.zenvadex.ssbinterviewsolution.R;
import com.zenvadex.ssbinterviewsolution.Utils.Config;
import com.zenvadex.ssbinterviewsolution.adapters.SearchAdapter;
import com.zenvadex.ssbinterviewsolution.api.Item;
import com.zenvadex.ssbinterviewsolution.api.PostList;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    SearchAdapter adapter;
    LinearLayoutManager manager;
    /**
     * Passed to SearchAdapter by reference, so results reach the screen only by changing this list
     * in place and then calling notifyDataSetChanged; replacing the list object would disconnect
     * it from the adapter.
     */
    List<Item> items = new ArrayList<>();
    SpinKitView progress;
    SearchView searchIN;
    String searchText;
    LinearLayout viewSearch,noItem,errorDataSearch;
    TextView searchButton;
    ProgressBar progressBar;
    // The latest search's request; replies to earlier ones are dropped.
    Call<PostList> searchCall;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);


        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getString(R.string.search));
        ImageButton back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        recyclerView = findViewById(R.id.postList);
        manager = new LinearLayoutManager(this);
        // The adapter and this activity share the same items list.
        adapter = new SearchAdapter(this,items);

        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        progress = findViewById(R.id.spin_kit);
        progressBar = findViewById(R.id.progress_bar);
        searchIN = findViewById(R.id.search_bar);
        viewSearch = findViewById(R.id.view_search);
        noItem = findViewById(R.id.no_item_found);
        errorDataSearch = findViewById(R.id.error_data_search);
        searchButton = findViewById(R.id.searchBtn);

       searchIN.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
           @Override
           public boolean onQueryTextSubmit(String query) {
               // Cleared before the request because a successful reply appends with addAll, so old
               // results would otherwise stay above the new ones.
               items.clear();
               adapter.notifyDataSetChanged();
               getData(query);
               viewSearch.setVisibility(View.GONE);
               progressBar.setVisibility(View.VISIBLE);
               noItem.setVisibility(View.GONE);
               // Returning false leaves the SearchView's own submit handling in place as well.
               return false;
           }

           @Override
           public boolean onQueryTextChange(String newText) {
               // No search runs while typing; only a submit or a button tap starts a request.
               return false;
           }
       });



        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The current text of the search bar is read at tap time; an empty bar still sends a
              // request with an empty q parameter.
              searchText = searchIN.getQuery().toString();

              progressBar.setVisibility(View.VISIBLE);
              viewSearch.setVisibility(View.GONE);
              noItem.setVisibility(View.GONE);
              items.clear();
              adapter.notifyDataSetChanged();

              getData(searchText);


            }
        });


    }

    private void getData(String query) {
       // Uri.encode percent-encodes the query so spaces and reserved characters cannot break the
       // parameter list, e.g. "group discussion" becomes "group%20discussion".
       String url = "https://www.googleapis.com/blogger/v3/blogs/YOUR_BLOG_ID/posts/search?q="+Uri.encode(query)+"&key=YOUR_API_KEY&fetchImages=true";
        progress.setVisibility(View.VISIBLE);
        // Hides the error panel left by a failed earlier search before the new request starts.
        errorDataSearch.setVisibility(View.GONE);
       // Storing the call before enqueue replaces any earlier in-flight call, so that call's
       // callbacks fail the identity check below.
       searchCall = Config.getService().getPostList(url);
       searchCall.enqueue(new Callback<PostList>() {
                   @Override
                   public void onResponse(Call<PostList> call, Response<PostList> response) {
                       if (call != searchCall) return;

                       PostList p = response.body();

                       // Retrofit gives a null body for non-2xx replies, so both that case and a
                       // body that reports an error end in an empty list with the "no item" panel.
                       if (p==null || p.hasError()){
                           items.clear();
                           adapter.notifyDataSetChanged();
                           noItem.setVisibility(View.VISIBLE);
                           progress.setVisibility(View.GONE);
                           progressBar.setVisibility(View.GONE);
                            return;
                        }
                           noItem.setVisibility(View.GONE);
                           progressBar.setVisibility(View.GONE);
                           // The list is already empty here, because both search triggers clear it
                           // before calling getData.
                           items.addAll(p.getItems());
                           adapter.notifyDataSetChanged();
                           progress.setVisibility(View.GONE);

                   }


                   @Override
                   public void onFailure(Call<PostList> call, Throwable t) {
                       if (call != searchCall) return;
                       // A network or conversion failure shows the error panel instead of the "no
                       // item" panel, and both progress indicators stop.
                       errorDataSearch.setVisibility(View.VISIBLE);
                       progress.setVisibility(View.GONE);
                       progressBar.setVisibility(View.GONE);
                   }
               });
    }
}
