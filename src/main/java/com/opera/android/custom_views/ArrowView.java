/*
 * Draws a triangle spanning the whole view, with its apex at top centre when up is set and at
 * bottom centre otherwise, filled with one colour and outlined on its two slanted sides.
 * Attributes are read once in init, the vertex arrays are rebuilt in onLayout from the current
 * size, and onDraw paints the fill and then the outline from those arrays.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ResourceIds;
import unnamed.ViewLayers;


public class ArrowView extends View {
	private final Paint strokePaint;

	private float[] trianglePoints;
    float[] linePoints;

	private int[] fillColors;
	private boolean up;

	public ArrowView(Context context) {
		super(context);
        strokePaint = new Paint();
		init(context, null);
	}

	public ArrowView(Context context, AttributeSet attrs) {
		super(context, attrs);
        strokePaint = new Paint();
		init(context, attrs);
	}

	public ArrowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        strokePaint = new Paint();
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.ArrowView);
		int fillColor = a.getColor(ResourceIds.ArrowView_fillColor, 0xFFFFFFFF);
		int strokeColor = a.getColor(ResourceIds.ArrowView_strokeColor, 0xFF000000);
		float strokeWidth = a.getDimension(ResourceIds.ArrowView_strokeWidth, 1.0f);
		up = a.getBoolean(ResourceIds.ArrowView_up, true);
		a.recycle();

		// A software layer lets the drawVertices call in onDraw work without relying on
		// hardware-accelerated canvas support.
		ViewLayers.setLayerType(this, View.LAYER_TYPE_SOFTWARE);


		strokePaint.setAntiAlias(true);
		strokePaint.setColor(strokeColor);
		strokePaint.setStrokeWidth(strokeWidth);

		// Six entries because onDraw passes trianglePoints.length, six floats, as the vertex
		// count, and the colour array must cover that count; all get the same fill colour, so the
		// triangle is flat.
		fillColors = new int[6];
		for(int i = 0; i < fillColors.length; i++) {
			fillColors[i] = fillColor;
		}

		// Before the first layout the width and height are 0, so every point sits at the origin
		// until onLayout recomputes them.
		updatePoints();
	}

	@Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
        updatePoints();
	}

    private void updatePoints() {
        float width = getWidth();
        float height = getHeight();

        // With up set, the base lies on the bottom edge and the apex at y 0; a 40 by 20 view gives
        // the triangle (0,20), (20,0), (40,20).
        float bottom = up? height : 0;
        float top = up? 0 : height;
        float center = width / 2;

        trianglePoints = new float[] {
                0,      bottom,
                center, top,
                width,  bottom
        };
        // Two segments, base-left to apex and apex to base-right, so the base edge gets no
        // outline.
        linePoints = new float[] {
                0,      bottom,
                center, top,
                center, top,
                width,  bottom
        };
    }

	@Override protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
        canvas.drawVertices(Canvas.VertexMode.TRIANGLES, trianglePoints.length, trianglePoints, 0, null, 0, fillColors, 0, null, 0, 0, strokePaint);
        canvas.drawLines(linePoints, strokePaint);
	}
}
