/*
 * Scroll view that paints a fade over its top and bottom edges after its children are drawn. An
 * EdgeFader is built from the XML attributes during construction. Each frame, dispatchDraw turns
 * the scroll offset and the first child's bottom into a top strength and a bottom strength, each
 * from 0 to 1, and passes them to the fader.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ScrollView;

import unnamed.DebugOverlay;
import unnamed.EdgeFader;

/**
 * A ScrollView with fading top and bottom edges
 */
public class FadingScrollView extends ScrollView {

    private EdgeFader fadeHelper;
    private DebugOverlay debugOverlay;

    public FadingScrollView(Context context) {
        super(context);
        initFade(context, null);
    }

    public FadingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFade(context, attrs);
    }

    public FadingScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFade(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The overlay is created lazily on the first frame drawn while the static flag is on, and
        // is then reused.
        if (DebugOverlay.enabled) {
            if (debugOverlay == null) {
                debugOverlay = new DebugOverlay(getClass().getSimpleName(), this);
            }
            debugOverlay.onFrame();
        }
        // Children are drawn first, so the fade is painted over them rather than under them.
        super.dispatchDraw(canvas);
        if (fadeHelper != null && fadeHelper.needsDrawing()) {
            EdgeFader fader = fadeHelper;
            float topStrength;
            if (getChildCount() == 0) {
                topStrength = 0;
            }
            else {
                // Top strength ramps linearly from 0 at the top to 1 once the view has scrolled a
                // full fadeLength. With fadeLength 40 and scrollY 10 it is 0.25.
                topStrength = (getScrollY() < fader.fadeLength) ?
                   (float) getScrollY() / fader.fadeLength : 1;
            }
            float bottomStrength;
            if (getChildCount() == 0) {
                bottomStrength = 0;
            }
            else {
                // dy is how far the content's bottom extends past the visible area inside the
                // bottom padding. For a child bottom of 1000, scrollY 500, height 520 and bottom
                // padding 20, dy is 0, so there is no bottom fade. If dy were 20 with fadeLength
                // 40, the strength would be 0.5.
                int dy = getHeight() - getPaddingBottom();
                dy = getChildAt(0).getBottom() - getScrollY() - dy;
                bottomStrength = (dy < fader.fadeLength) ?
                   (float) dy / fader.fadeLength : 1;
            }
            fader.draw(canvas, this, topStrength, bottomStrength);
        }
    }

    private void initFade(Context context, AttributeSet attrs) {
        fadeHelper = EdgeFader.fromAttributes(this, context, attrs);
    }
}
