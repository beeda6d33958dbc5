/*
 * Holds one label name; callers set the public field directly.
 */
package com.zenvadex.ssbinterviewsolution.models;

/** One row of the label list. */
public class DataModel {
    public String name;
}
