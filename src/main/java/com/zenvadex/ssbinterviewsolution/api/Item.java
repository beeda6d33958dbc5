/*
 * Gson fills these fields by matching JSON key names, so renaming a field breaks parsing silently;
 * keys missing from a post, such as labels or images, leave null rather than empty.
 */
package com.zenvadex.ssbinterviewsolution.api;

import java.util.List;

/** One Blogger post. */
public class Item {
    private String id;
    private String published;
    private String url;
    private String title;
    private String content;
    private Author author;
    private String[] labels;
    private List<imageResponse> images;

    public String getId() {
        return id;
    }

    public String getPublished() {
        return published;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public Author getAuthor() {
        return author;
    }

    public String[] getLabels() {
        return labels;
    }

    public List<imageResponse> getImages() {
        return images;
    }
}
