package com.opera.android;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

import unnamed.Suggestion;
import unnamed.SuggestionListener;
import unnamed.ViewIds;

/**
 * A row of the suggestion list: the suggestion's title line (its URL) and, in some rows, a display
 * text line (its page title), with the typed text highlighted. A tap on the row reports the
 * suggestion as picked; a tap on the row's arrow reports it to be put into the field.
 */
public abstract class SuggestionView extends LinearLayout implements View.OnClickListener {
    /** The default engine's URL on the selected row, null on the others. */
    public String hint;
    private Suggestion suggestion;
    private SuggestionListener listener;

    public SuggestionView(Context context) {
        super(context);
    }

    public SuggestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuggestionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Shows the suggestion; clicks go to the listener. */
    public void bind(Suggestion suggestion, SuggestionListener listener) {
        this.suggestion = suggestion;
        this.listener = listener;
        setOnClickListener(this);
        View arrow = findViewById(ViewIds.suggestionArrow);
        if (arrow != null) {
            arrow.setOnClickListener(this);
        }
        ((TextView) findViewById(ViewIds.suggestionTitle)).setText(getTitle());
    }

    /** Highlights the typed text in the row. */
    public final void setQuery(String query) {
        setText(query);
    }

    public abstract void setText(CharSequence text);

    protected String getTitle() {
        return suggestion.getUrl();
    }

    protected String getDisplayText() {
        return suggestion.getTitle();
    }

    protected final void highlightTitle(CharSequence text) {
        highlight((TextView) findViewById(ViewIds.suggestionTitle), getTitle(), text);
    }

    protected final void highlightDisplayText(CharSequence text) {
        highlight((TextView) findViewById(ViewIds.suggestionDisplayText), getDisplayText(), text);
    }

    /**
     * Sets the view's text to shown, with every occurrence of text in it in bold, ignoring case.
     */
    static void highlight(TextView view, String shown, CharSequence text) {
        if (view == null || shown == null) {
            return;
        }
        SpannableString spannable = new SpannableString(shown);
        if (!TextUtils.isEmpty(text)) {
            String haystack = shown.toLowerCase(Locale.getDefault());
            String needle = text.toString().toLowerCase(Locale.getDefault());
            int start = haystack.indexOf(needle);
            while (start >= 0 && needle.length() > 0) {
                int end = start + needle.length();
                spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = haystack.indexOf(needle, end);
            }
        }
        view.setText(spannable);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v.getId() == ViewIds.suggestionArrow) {
            listener.onSuggestionRemoved(suggestion);
        } else {
            listener.onSuggestionAdded(suggestion);
        }
    }
}
