package com.opera.android;

import android.content.Context;
import android.text.Editable;
import android.text.NoCopySpan;
import android.text.Spanned;
import android.util.AttributeSet;

import com.opera.android.custom_views.ObservableEditText;

import unnamed.UrlFieldTextWatcher;

/**
 * The omnibar's text field. While unfocused it shows the start of its text; a CategorySpan marks
 * text that is the query of a search category.
 */
public class UrlField extends ObservableEditText {

    public UrlField(Context context) {
        super(context);
        addTextChangedListener(new UrlFieldTextWatcher(this));
    }

    public UrlField(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new UrlFieldTextWatcher(this));
    }

    public UrlField(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        addTextChangedListener(new UrlFieldTextWatcher(this));
    }

    /**
     * Text set while the field is unfocused, such as a page's URL, is shown from its start.
     */
    public static void handleTextChange(UrlField field) {
        if (!field.isFocused()) {
            field.scrollTo(0, 0);
        }
    }

    /**
     * Marker span over a category query. It grows with text typed inside it; once its text is
     * deleted it no longer counts as applied.
     */
    public static final class CategorySpan implements NoCopySpan {
        private CategorySpan() {
        }

        public static boolean isApplied(Editable text) {
            CategorySpan[] spans = text.getSpans(0, text.length(), CategorySpan.class);
            for (CategorySpan span : spans) {
                if (text.getSpanEnd(span) > text.getSpanStart(span)) {
                    return true;
                }
            }
            return false;
        }

        public static void apply(Editable text) {
            remove(text);
            text.setSpan(new CategorySpan(), 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        public static void remove(Editable text) {
            for (CategorySpan span : text.getSpans(0, text.length(), CategorySpan.class)) {
                text.removeSpan(span);
            }
        }
    }
}
