/*
 * Suggestion row whose title is the parent title placed into a format string resource, and whose
 * typed-text highlighting covers only that title.
 */
package com.opera.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import unnamed.LayoutIds;

/**
 * A view for showing search suggestion.
 */
public class SearchForUrlSuggestionView extends SuggestionView implements View.OnClickListener {
    public SearchForUrlSuggestionView(Context context) {
        super(context);
    }

    public SearchForUrlSuggestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchForUrlSuggestionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void setText(CharSequence text) {
        // Only the title is highlighted. URLSuggestionView, by contrast, also highlights the
        // display text.
        this.highlightTitle(text);
    }

    @Override
    protected final String getTitle() {
        return getResources().getString(LayoutIds.searchForUrlFormat, super.getTitle());
    }
}
