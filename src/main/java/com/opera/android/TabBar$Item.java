package com.opera.android;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.opera.android.custom_views.PrivateLinearLayout;

import unnamed.Dimens;

/**
 * Tab view that can fade out one edge of its drawn content.
 */
public class TabBar$Item extends PrivateLinearLayout {

	private final RectF bounds = new RectF();
	private final Paint fadePaint = new Paint();
	private final Matrix gradientMatrix = new Matrix();
	private int leftOffset;
	private int rightOffset;
	private boolean flipped;
	private static LinearGradient fadeGradient;

	public TabBar$Item(final Context context, final AttributeSet attr) {
		super(context, attr);
	}

	public TabBar$Item(final Context context, final AttributeSet attr, final int s) {
		super(context, attr, s);
	}

	public TabBar$Item(final Context context) {
		super(context);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		this.setWillNotDraw(false);
		this.setDrawingCacheEnabled(false);
		this.setAlwaysDrawnWithCacheEnabled(false);
		// DST_OUT erases the already drawn content where the gradient is opaque and keeps it where
		// the gradient is transparent.
		this.fadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
	}

	public final void setFade(final int leftOffset, final int rightOffset, final boolean start) {
		// Redraws only on change, since updateEdges calls this on every scroll.
		if ((leftOffset != this.leftOffset) || (rightOffset != this.rightOffset) || (this.flipped != start)) {
			this.leftOffset = leftOffset;
			this.rightOffset = rightOffset;
			this.flipped = start;
			this.invalidate();
		}
	}

	@Override
	public void dispatchDraw(final Canvas canvas) {
		int bx = this.getWidth();
		// no fade when the fade range is empty or lies outside the item
		if ((this.leftOffset == this.rightOffset) || (this.leftOffset >= bx) || (this.rightOffset <= 0 )) {
			super.dispatchDraw(canvas);
		} else {
			int by = this.getHeight();
			// Shared by all items. It runs opaque at 0 to transparent at fadeWidth. CLAMP erases
			// everything before 0 and keeps everything past fadeWidth.
			if (fadeGradient == null) {
				final Resources res = this.getContext().getResources();
				final int fadeWidth = res.getDimensionPixelSize(Dimens.tabFadeWidth);
				fadeGradient = new LinearGradient(0, 0, fadeWidth, 0, 0xFF000000, 0x00000000, Shader.TileMode.CLAMP);
			}
			final int saveCount = canvas.getSaveCount();
			this.bounds.set(0, 0, bx, by);
			// An offscreen layer makes DST_OUT erase only this item's pixels, not what lies behind
			// it.
			canvas.saveLayer(this.bounds, null, Canvas.ALL_SAVE_FLAG);
			super.dispatchDraw(canvas);
			// Left fade: content before leftOffset is erased. Otherwise the gradient is mirrored
			// and content past rightOffset is erased.
			if (this.flipped) {
				gradientMatrix.setTranslate(this.leftOffset, 0);
			} else {
				gradientMatrix.setScale(-1, 1);
				gradientMatrix.postTranslate(this.rightOffset, 0);
			}
			fadeGradient.setLocalMatrix(gradientMatrix);
			this.fadePaint.setShader(fadeGradient);
			canvas.drawRect(this.bounds, this.fadePaint);
			canvas.restoreToCount(saveCount);
		}
	}

}
