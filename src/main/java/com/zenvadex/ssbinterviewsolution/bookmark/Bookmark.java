/*
 * Room stores each instance as one row, with the public fields as columns.
 */
package com.zenvadex.ssbinterviewsolution.bookmark;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A bookmarked post, keyed by its Blogger id. */
@Entity
public class Bookmark {
    @PrimaryKey
    @NonNull
    public String blogId = "";
    public String title;
    public String url;
    public String image;
    public String date;
}
