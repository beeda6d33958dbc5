package com.zenvadex.ssbinterviewsolution.bookmark;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/** Bookmarked posts. */
@Database(entities = {Bookmark.class}, version = 1, exportSchema = false)
public abstract class MyDatabase extends RoomDatabase {
}
