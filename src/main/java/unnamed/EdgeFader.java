/*
 * Paints colour gradients over the top and bottom edges of a scrolling ViewGroup, taking the place
 * of the platform's vertical fading edge. fromAttributes reads the colours from XML and turns the
 * platform fade off. The owning view then calls draw while drawing, passing per-edge fractions
 * that scale fadeLength. A colour of 0 maps to a shared sentinel drawable that means no fade at
 * that edge, and hasTopFade, hasBottomFade and needsDrawing test for it by identity.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;

public final class EdgeFader {

    /**
     * Sentinel for a missing fade. It is compared by reference, and the has*Fade checks keep it
     * from being drawn.
     */
    private static final GradientDrawable noFadeDrawable =
            new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int [] {0, 0});

    /**
     * Largest fade height in pixels, taken from the scaled fading-edge length of the context's
     * configuration.
     */
    public final int fadeLength;
    private final GradientDrawable topFade;
    private final GradientDrawable bottomFade;
    /**
     * Reused on every draw so that the bottom flip allocates nothing per frame.
     */
    private final Matrix fadeMatrix = new Matrix();

    /**
     * Fades from the colour to the same RGB at alpha 0, so the edge blends out rather than toward
     * black. A colour of 0 (fully transparent) yields the sentinel.
     */
    private static GradientDrawable createFadeDrawable(int color) {
        return color == 0 ? noFadeDrawable : new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] {
                        color,
                        Color.argb(0, Color.red(color), Color.green(color), Color.blue(color)),
                }
        );
    }

    private EdgeFader(Context context, int topColor, int bottomColor) {
        if (topColor != bottomColor) {
            topFade = createFadeDrawable(topColor);
            bottomFade = createFadeDrawable(bottomColor);
        } else {
            // A single drawable serves both edges. This works because draw sets its bounds right
            // before each use, one edge after the other.
            topFade = bottomFade = createFadeDrawable(topColor);
        }
        fadeLength = ViewConfiguration.get(context).getScaledFadingEdgeLength();
    }

    public static EdgeFader fromAttributes(View view, Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.ViewEdgeFader);
        try {
            view.setVerticalFadingEdgeEnabled(false);
            // The shared colour attribute takes precedence over the separate top and bottom
            // colours.
            if (a.hasValue(ResourceIds.ViewEdgeFader_fadeEdgeColors)) {
                int color = a.getColor(ResourceIds.ViewEdgeFader_fadeEdgeColors, 0);
                return new EdgeFader(context, color, color);
            } else {
                return new EdgeFader(
                        context,
                        a.getColor(ResourceIds.ViewEdgeFader_fadeEdgeColorTop, 0),
                        a.getColor(ResourceIds.ViewEdgeFader_fadeEdgeColorBottom, 0)
                );
            }
        } finally {
            // Recycled in finally, so the TypedArray is released even if reading it throws.
            a.recycle();
        }
    }

    /**
     * This overload skips all work when neither edge fades. The ViewGroup overload relies only on
     * the per-edge checks.
     */
    public final void draw(Canvas canvas, AdapterView view, float topFraction, float bottomFraction) {
        if (needsDrawing()) {
            draw(canvas, (ViewGroup) view, topFraction, bottomFraction);
        }
    }

    public final void draw(Canvas canvas, ViewGroup view, float topFraction, float bottomFraction) {
        int width = view.getWidth();
        int height = view.getHeight();
        int scrollY = view.getScrollY();
        // Fractions are clamped to 0..1. For example, with fadeLength 48, a fraction of 0.5 gives
        // 24 px and a fraction of 2 gives 48 px.
        int topFadeHeight = (int) (fadeLength * Math.max(0, Math.min(topFraction, 1)));
        int bottomFadeHeight = (int) (fadeLength * Math.max(0, Math.min(bottomFraction, 1)));

        if (hasTopFade() && topFadeHeight > 1) {
            // Offset by scrollY so the fade stays at the visible top of scrolled content.
            topFade.setBounds(0, scrollY, width, scrollY + topFadeHeight);
            topFade.draw(canvas);
        }

        if (hasBottomFade() && bottomFadeHeight > 1) {
            // The bottom reuses a top-to-bottom gradient: the origin moves to the visible bottom
            // edge and y is mirrored, so bounds 0..height paint upward. restoreToCount then undoes
            // both transforms.
            int saveCount = canvas.save();
            canvas.translate(0, scrollY + height);
            fadeMatrix.setScale(1, -1);
            canvas.concat(fadeMatrix);
            bottomFade.setBounds(0, 0, width, bottomFadeHeight);
            bottomFade.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }

    public final boolean needsDrawing() {
        return hasTopFade() || hasBottomFade();
    }

    private boolean hasTopFade() {
        return topFade != noFadeDrawable;
    }

    private boolean hasBottomFade() {
        return bottomFade != noFadeDrawable;
    }

}
