/*
 * Splits a string into word-boundary segments using a per-thread java.text.BreakIterator. create
 * sets the text. Each advance call then moves the segment [prev, pos) on to the next boundary, and
 * isWord tests whether that segment starts with a letter. Because the iterator is shared per
 * thread, advance reads whatever text the most recent instance on that thread set.
 */
package com.opera.android.fakeicu;

import unnamed.LineBreakType;
import unnamed.WordBreakIteratorHolder;
import unnamed.ApiMethod;
import unnamed.ApiClass;

@ApiClass
public class BreakIterator {

    private final String text;
    private static final ThreadLocal<java.text.BreakIterator> sIterators = new WordBreakIteratorHolder();
    private int start;
    private int end;

    @ApiMethod
    public static BreakIterator create(final String text, final int breakType) {
        return new BreakIterator(text, breakType);
    }

    private BreakIterator(final String text, final int breakType) {
        // breakType is used as an ordinal index into LineBreakType, so an out-of-range value
        // throws ArrayIndexOutOfBoundsException; only BREAK_WORD is accepted.
        final LineBreakType mode = LineBreakType.values()[breakType];

        this.text = text;
        if (mode != LineBreakType.BREAK_WORD)
            throw new RuntimeException("BreakIterator mode " + mode.toString() + " not implemented!");
        sIterators.get().setText(this.text);
        start = sIterators.get().first();
        // Starting with end equal to start makes the first advance yield the segment from the
        // first boundary to the next one.
        end = start;
    }

    @ApiMethod
    boolean advance() {
        start = end;
        end = sIterators.get().next();
        // Once boundaries run out, end holds DONE (-1) and the segment is no longer valid.
        return end != java.text.BreakIterator.DONE;
    }

    // disregards whitespace (" ", tab etc)
    @ApiMethod
    boolean isWord() {
        return end > start && Character.isLetter(text.charAt(start));
    }

    @ApiMethod
    int prev() {
        return start;
    }

    @ApiMethod
    int pos() {
        return end;
    }
}
