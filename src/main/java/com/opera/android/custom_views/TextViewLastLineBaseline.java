/*
 * Reports the baseline of the last line instead of the first for multi-line text, so
 * baseline-aligned neighbours line up with its bottom line.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewLastLineBaseline extends TextView {
	public TextViewLastLineBaseline(Context context) {
		super(context);
	}

	public TextViewLastLineBaseline(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TextViewLastLineBaseline(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public int getBaseline() {
		int lines = getLineCount();
		if (lines > 1) {
			// getLineBounds returns that line's baseline; e.g. 3 lines give index 2.
			return getLineBounds(lines - 1, null);
		}
		return super.getBaseline();
	}
}
