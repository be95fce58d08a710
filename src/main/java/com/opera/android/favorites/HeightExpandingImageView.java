/*
 * Image view that becomes square when its parent leaves the height open. With an UNSPECIFIED
 * height mode and a positive width, the height is set to the width. In every other case, including
 * a zero width, the parent class's measurement is kept.
 */
package com.opera.android.favorites;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ThumbnailImageView;

public class HeightExpandingImageView extends ThumbnailImageView {
    public HeightExpandingImageView(Context context) {
        super(context);
    }

    public HeightExpandingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeightExpandingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED && width > 0) {
            setMeasuredDimension(width, width);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
