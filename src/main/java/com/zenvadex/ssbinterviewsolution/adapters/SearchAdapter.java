/*
 * Renders search-result Items as post_item cards in the same way as PostAdapter, except for the
 * post image. Each bind first shows a placeholder, then fetches the full post by id from the
 * Blogger API through Config's service, and loads that post's first image only if the row still
 * shows it. Tapping a card opens DetailActivity with the post's fields, "pkey" set to "search" and
 * "image" set to the same fixed value the card first loads. The items list belongs to
 * SearchActivity and is read by reference.
 */
package com.zenvadex.ssbinterviewsolution.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenvadex.ssbinterviewsolution.R;
import com.zenvadex.ssbinterviewsolution.Utils.Config;
import com.zenvadex.ssbinterviewsolution.activities.DetailActivity;
import com.zenvadex.ssbinterviewsolution.api.Author;
import com.zenvadex.ssbinterviewsolution.api.Image;
import com.zenvadex.ssbinterviewsolution.api.Item;
import com.zenvadex.ssbinterviewsolution.api.imageResponse;
import com.zenvadex.ssbinterviewsolution.bookmark.MyDatabase;
import com.zenvadex.ssbinterviewsolution.models.Util;

import java.text.ParseException;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.PostViewHolder> {

    /**
     * Highest position animated so far; -1 lets the first row animate.
     */
    private int lastPosition = -1;
    MyDatabase myDatabase;


    boolean isSaved = false;
    private Context context;
    private List<Item> items;


    public SearchAdapter(Context context, List<Item> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public PostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but left for RecyclerView to attach.
        View view = LayoutInflater.from(context).inflate(R.layout.post_item, parent, false);
        return new PostViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PostViewHolder holder, final int position) {
        final Item item = items.get(position);
        holder.postTitle.setText(item.getTitle());
        // Jsoup turns the HTML body into plain visible text for the preview.
        Document document = Jsoup.parse(item.getContent());
        holder.postDescription.setText(document.text());

        // INVISIBLE hides the bookmark but, unlike GONE, keeps its space, so the layout matches a
        // card that shows it.
        holder.bookmark.setVisibility(View.INVISIBLE);


        final  Author author = item.getAuthor();
        // The author and the author's image are expected to be non-null, because both are
        // dereferenced here and in the click handler.
        final  Image authorPhoto = author.getImage();
        holder.authorName.setText(author.getDisplayName());

        String[] labels = item.getLabels();
        // The first label, or "" when the post has none, is both shown here and passed to the
        // detail screen.
        String label = labels == null || labels.length == 0 ? "" : labels[0];
        holder.labels.setText(label);

        // The date stays empty when the publish date fails to parse, and the detail screen then
        // gets an empty "date".
        String date ="";
        try {
            // The same converted string fills the card and the "date" extra.
            holder.dates.setText(Util.timestamConverter(item.getPublished()));
            date = Util.timestamConverter(item.getPublished());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The placeholder and error drawables are the same, so the card shows the placeholder
        // while this load runs and if it fails. Loading into the view also cancels a load left
        // from the holder's earlier binding.
        Glide.with(context)
                .load("cc")
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .into(holder.postimage);

        // The avatar drawable covers both loading and failure.
        Glide.with(context)
                .load(authorPhoto.getUrl())
                .placeholder(R.drawable.avater)
                .error(R.drawable.avater)
                .into(holder.authorImage);

        // Final copy because the anonymous listener cannot capture the reassigned date.
        final String finalDate = date;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,DetailActivity.class);

                intent.putExtra("title",item.getTitle());
                intent.putExtra("content",item.getContent());
                // The image extra is the fixed value the card first loads, not the image fetched
                // later for this row.
                intent.putExtra("image","cc");
                intent.putExtra("blogId",item.getId());
                intent.putExtra("label",label);
                intent.putExtra("date", finalDate);
                // Marks the launch as coming from search results, an extra the list adapter does
                // not send.
                intent.putExtra("pkey","search");
                intent.putExtra("authorImage",authorPhoto.getUrl());
                intent.putExtra("authorName",author.getDisplayName());



                context.startActivity(intent);
            }
        });

        // A new request fires on every bind, so rows scrolled back into view ask again. The row is
        // tagged with its post, so a reply that comes after the holder was rebound to another post
        // is dropped.
        holder.itemView.setTag(item);
        String url = "https://www.googleapis.com/blogger/v3/blogs/YOUR_BLOG_ID/posts/"+item.getId()+"?fetchBody=true&fetchImages=true&key=YOUR_API_KEY";
        // A Retrofit call per bind; fetchBody and fetchImages ask the API to include the post body
        // and its images.
        Config.getService().getimages(url)
                .enqueue(new Callback<Item>() {
                    @Override
                    public void onResponse(Call<Item> call, Response<Item> response) {

                        Item body = response.body();
                        // keep the placeholder when the post has no images or the row shows another
                        // post by now
                        if (holder.itemView.getTag() != item || body == null || body.getImages() == null || body.getImages().isEmpty()) {
                            return;
                        }
                        // Only the first image is used, matching the list adapter.
                        List<imageResponse> images = body.getImages();


                        // The placeholder stays shown until the fetched image is ready.
                        Glide.with(context)
                                .load(images.get(0).getUrl())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.placeholder)
                                .into(holder.postimage);
                    }


                    @Override
                    public void onFailure(Call<Item> call, Throwable t) {

                    }
                });

        // Runs after all bind work, so new rows scale in with their text already set.
        setAnimation(holder.itemView, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Scales from 0 to full size about the center over 750 ms, only for positions above any
     * animated before. For example, rows 0 to 4 animate on first scroll, and returning to row 2
     * does not.
     */
    private void setAnimation(View viewToAnimate, int position) {
        if (position > lastPosition) {
            ScaleAnimation animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(750);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    /**
     * Caches the card's view references so each bind only sets values.
     */
    public class PostViewHolder extends RecyclerView.ViewHolder {
        TextView postTitle,postDescription,labels,dates,authorName;
        ImageView postimage,authorImage, bookmark;

        public PostViewHolder(View itemView) {
            super(itemView);

            postTitle = itemView.findViewById(R.id.post_title);
            postDescription = itemView.findViewById(R.id.post_description);
            labels = itemView.findViewById(R.id.post_label);
            dates = itemView.findViewById(R.id.post_date);
            bookmark = itemView.findViewById(R.id.bookmark_button);
            authorName = itemView.findViewById(R.id.author_name);
            postimage = itemView.findViewById(R.id.post_image);
            authorImage = itemView.findViewById(R.id.author_image);

        }

    }
}
