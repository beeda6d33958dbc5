/*
 * Renders blog post Items as post_item cards: title, plain text taken from the HTML content with
 * Jsoup, first label, formatted publish date, first post image and author avatar, loaded with
 * Glide. Tapping a card opens DetailActivity with the post's fields as extras, reusing the same
 * date, label and image values the card shows. The bookmark button is hidden. Each card scales in
 * the first time a position higher than any earlier one is bound, and lastPosition tracks the
 * highest animated position. The items list is held by reference, so its owner changes it and
 * notifies the adapter.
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
import androidx.room.Room;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenvadex.ssbinterviewsolution.R;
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

public class PostAdapter extends RecyclerView.Adapter<PostAdapter.PostViewHolder> {

    /**
     * Highest position animated so far; starting at -1 lets position 0 animate.
     */
    private int lastPosition = -1;
    MyDatabase myDatabase;
    /**
     * Overwritten on every bind, so it holds only the text of the most recently bound post,
     * whichever card that is.
     */
    String description;
    boolean isSaved = false;

    private Context context;
    private List<Item> items;


    public PostAdapter(Context context, List<Item> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public PostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // fallbackToDestructiveMigration makes Room drop and recreate the tables of "app_db" when
        // no migration matches the schema version, rather than throwing.
        myDatabase = Room.databaseBuilder(context, MyDatabase.class, "app_db").fallbackToDestructiveMigration().build();

        // Inflated against the parent for its layout params but not attached, because RecyclerView
        // adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.post_item, parent, false);
        return new PostViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PostViewHolder holder, final int position) {
        final Item item = items.get(position);


        holder.postTitle.setText(item.getTitle());
        // Jsoup.parse builds a DOM from the HTML body, and text() returns its visible text with
        // tags removed, e.g. "<p>Hello <b>there</b></p>" gives "Hello there".
        Document document = Jsoup.parse(item.getContent());
        description = document.text();
        holder.postDescription.setText(document.text());

        // GONE also removes the bookmark's space from the card layout.
        holder.bookmark.setVisibility(View.GONE);

        final List<imageResponse> images = item.getImages();
        final  Author author = item.getAuthor();
        // The author and the author's image must be non-null, because both are dereferenced here
        // and in the click handler.
        final  Image authorPhoto = author.getImage();
        holder.authorName.setText(author.getDisplayName());

        final String[] labels = item.getLabels();
        if (labels!=null && labels.length>0){
            // Only the first label is shown, and none is left from the card's earlier post.
            String label = labels[0];
            holder.labels.setText(label);}
        else {holder.labels.setText("");}

        // The date stays empty if the publish date fails to parse, and that empty string is what
        // the detail screen receives as "date".
        String date ="";
        try {

            // The same conversion fills the card and the value passed on to the detail screen.
            holder.dates.setText(Util.timestamConverter(item.getPublished()));
            date = Util.timestamConverter(item.getPublished());
        } catch (ParseException e) {
            e.printStackTrace();

        }

        // With no images list the card's pending load is cleared and the placeholder set directly.
        // Otherwise only the first image is loaded.
        if (images == null){
            Glide.with(context).clear(holder.postimage);
            holder.postimage.setImageResource(R.drawable.placeholder);
        }else {
            // A non-null images list must have at least one entry. DiskCacheStrategy.ALL keeps
            // both the source and the resized image on disk, and into() cancels any load still
            // pending on this view from an earlier binding.
            Glide.with(context)
                    .load(images.get(0).getUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.postimage);
        }

        // The avatar drawable shows while loading and also replaces an image that fails to load.
        Glide.with(context)
                .load(authorPhoto.getUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.avater)
                .error(R.drawable.avater)
                .into(holder.authorImage);

        // The anonymous listener can capture only an effectively final variable, and date is
        // reassigned above.
        final String finalDate = date;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras carry everything the detail screen needs, so it does not fetch the
                // post again.
                Intent intent = new Intent(context,DetailActivity.class);
                intent.putExtra("url",item.getUrl());
                intent.putExtra("title",item.getTitle());
                intent.putExtra("content",item.getContent());
                intent.putExtra("date",finalDate);
                intent.putExtra("authorImage",authorPhoto.getUrl());
                intent.putExtra("authorName",author.getDisplayName());
                intent.putExtra("blogId",item.getId());
                // The image and label extras follow the same null and empty rules as the card, so
                // the detail screen gets "" where the card shows a placeholder or no label.
                if (images==null){
                    intent.putExtra("image","");
                }else {intent.putExtra("image",images.get(0).getUrl());}

                if (labels == null || labels.length == 0){
                    intent.putExtra("label","");
                }else {intent.putExtra("label",labels[0]);}

                context.startActivity(intent);
            }
        });

        // Runs last so the animation starts on the fully bound card.
        setAnimation(holder.itemView, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Scales the card from 0 to full size about its center (pivot 0.5 of its own width and height)
     * over 750 ms. It runs only when the position is above lastPosition, so binding 0, 1 and 2
     * animates each card, while rebinding 1 after scrolling back does not.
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
     * Looks up the card's views once so that each bind only sets their values.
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
