/*
 * Gson fills url from one entry of a post's images; it stays null when absent.
 */
package com.zenvadex.ssbinterviewsolution.api;

/** One entry of a post's "images". */
public class imageResponse {
    private String url;

    public String getUrl() {
        return url;
    }
}
