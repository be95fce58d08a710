/*
 * Square tile that draws a button background with a centered plus icon. The width alone sets both
 * dimensions. onSizeChanged then pads the view so the background matches the size of the picture
 * area in other favorite tiles.
 */
package com.opera.android.favorites;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ActivityHelper;
import unnamed.AdFilter;
import unnamed.AppResources;
import unnamed.IconDrawables;

public class PlusButtonFavoriteView extends View {

    /**
     * Loaded in every constructor; onDraw relies on it being non-null.
     */
    private Drawable icon;

    public PlusButtonFavoriteView(Context context) {
        super(context);
        loadIcon(context);
    }

    public PlusButtonFavoriteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadIcon(context);
    }

    public PlusButtonFavoriteView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadIcon(context);
    }

    private void loadIcon(Context context) {
        icon = IconDrawables.loadDrawable(context, AppResources.PLUS_ICON);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is ignored, so the view is always as tall as it is wide.
        int size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    /**
     * The padding leaves the other tiles' picture size in the middle, where their pictures are.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int size = getResources().getDimensionPixelSize(AdFilter.favoriteItemDimen);
        // Odd leftovers go to the right and bottom: w = 101 with size 80 gives a left padding of
        // 10 and a right padding of 11.
        setPadding((w - size) / 2, (h - size) / 2, w - size - (w - size) / 2, h - size - (h - size) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        // The background fills the padded content box, drawn from its top-left corner after the
        // translation.
        ActivityHelper.drawButtonBackground(canvas, getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        canvas.restore();
        canvas.save();
        // The icon is centered on the whole view by its intrinsic size, independent of the
        // padding.
        canvas.translate((getWidth() - icon.getIntrinsicWidth()) / 2, (getHeight() - icon.getIntrinsicHeight()) / 2);
        icon.draw(canvas);
        canvas.restore();
    }
}
