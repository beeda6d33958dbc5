/*
 * Gson fills items and error by JSON key; hasError checks only that an error object was present.
 */
package com.zenvadex.ssbinterviewsolution.api;

import java.util.ArrayList;
import java.util.List;

/** Blogger's posts list. Blogger leaves "items" out when nothing matches. */
public class PostList {
    private List<Item> items;
    private Object error;

    public List<Item> getItems() {
        // Never returns null: when items is absent, a new empty list is returned.
        return items == null ? new ArrayList<>() : items;
    }

    public boolean hasError() {
        return error != null;
    }
}
