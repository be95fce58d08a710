/*
 * Immutable value holding one suggestion's type, title, URL and relevance score, built and read
 * across the native boundary through the annotated factory and getters. The constructor stores its
 * arguments as given, with no checks.
 */
package com.opera.android.autocomplete;

import unnamed.ApiClass;
import unnamed.ApiMethod;

@ApiClass
public class NativeSuggestionItem {
    private final String type;
    private final String title;
    private final String url;
    private final int relevance;

    public NativeSuggestionItem(String type, String title, String url, int relevance) {
        this.type = type;
        this.title = title;
        this.url = url;
        this.relevance = relevance;
    }

    @ApiMethod
    public static NativeSuggestionItem create(String type, String title, String url, int relevance) {
        return new NativeSuggestionItem(type, title, url, relevance);
    }

    @ApiMethod
    public static NativeSuggestionItem[] createArray(int size) {
        // Lets native code get a typed array of the requested length; every slot starts null until
        // the caller fills it.
        return new NativeSuggestionItem[size];
    }

    @ApiMethod
    public String getType() {
        return type;
    }

    @ApiMethod
    public String getTitle() {
        return title;
    }

    @ApiMethod
    public String getUrl() {
        return url;
    }

    @ApiMethod
    public int getRelevance() {
        return relevance;
    }
}
