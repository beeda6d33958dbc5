/*
 * Gson fills url from an author's image object; it stays null when absent.
 */
package com.zenvadex.ssbinterviewsolution.api;

/** An author's photo. */
public class Image {
    private String url;

    public String getUrl() {
        return url;
    }
}
