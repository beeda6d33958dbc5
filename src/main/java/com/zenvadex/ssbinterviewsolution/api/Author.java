/*
 * Gson fills both fields from a post's author object; absent fields stay null.
 */
package com.zenvadex.ssbinterviewsolution.api;

/** A post's author. */
public class Author {
    private String displayName;
    private Image image;

    public String getDisplayName() {
        return displayName;
    }

    public Image getImage() {
        return image;
    }
}
