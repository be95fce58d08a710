/*
 * Suggestion row for URLs. Binding fills the display text view from the overridden getDisplayText.
 * The title is the parent title with user info masked and the web prefix stripped, and typed text
 * is highlighted in both the display text and the title.
 */
package com.opera.android;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.Suggestion;
import unnamed.SuggestionListener;
import unnamed.UrlUtils;
import unnamed.ViewIds;

/**
 * A view for showing URL suggestion.
 */
public class URLSuggestionView extends SuggestionView {
    public URLSuggestionView(Context context) {
        super(context);
    }

    public URLSuggestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public URLSuggestionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void bind(Suggestion suggestion, SuggestionListener listener) {
        // The display text view is filled only after super.bind has run, using this class's
        // getDisplayText.
        super.bind(suggestion, listener);
        ((TextView) findViewById(ViewIds.suggestionDisplayText)).setText(getDisplayText());
    }

    @Override
    protected final String getDisplayText() {
        String title = super.getDisplayText();
        // Null or empty display text falls back to the resolved parent title with user info masked,
        // not the stripped one from getTitle.
        return TextUtils.isEmpty(title)
                ? UrlUtils.maskUserInfo(UrlUtils.resolveString(super.getTitle())) : title;
    }

    @Override
    protected final String getTitle() {
        // User info is masked first, and the web prefix is stripped from that masked string.
        return UrlUtils.stripWebPrefix(UrlUtils.maskUserInfo(super.getTitle()));
    }

    @Override
    public final void setText(CharSequence text) {
        // Both parts of the row get the same highlight text: first the display text, then the
        // title.
        this.highlightDisplayText(text);
        this.highlightTitle(text);
    }
}
