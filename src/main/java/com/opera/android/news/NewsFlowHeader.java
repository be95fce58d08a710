/*
 * A header layout whose touch handling follows its visual vertical translation on API levels below
 * 11. On those levels the framework does not move hit testing with translationY, so ActivityHelper
 * supplies the offset. getHitRect and dispatchTouchEvent both shift by that amount so touches land
 * where the header is drawn. On API 11 and above both methods defer to the superclass.
 */
package com.opera.android.news;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import unnamed.ActivityHelper;

public class NewsFlowHeader extends LinearLayout {
    public NewsFlowHeader(final Context paramContext) {
        super(paramContext);
    }

    public NewsFlowHeader(final Context paramContext, final AttributeSet set) {
        super(paramContext, set);
    }

    @Override
    public void getHitRect(final Rect rect) {
        super.getHitRect(rect);
        if (Build.VERSION.SDK_INT < 11) {
            final float translationY = ActivityHelper.getTranslationY(this);
            // Shifts both edges by the translation. For example, top 0 and bottom 100 with
            // translationY -40 become -40 and 60.
            rect.top = (int)(rect.top + translationY);
            rect.bottom = (int)(translationY + rect.bottom);
        }
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent motionEvent) {
        if (Build.VERSION.SDK_INT < 11) {
            final float translationY = ActivityHelper.getTranslationY(this);
            // Moves the event into untranslated child coordinates. A touch at y 30 with
            // translationY -40 reaches children at y 70.
            motionEvent.offsetLocation(0.0f, -translationY);
            final boolean dispatchTouchEvent = super.dispatchTouchEvent(motionEvent);
            // Restores the original location, because the caller keeps using the same MotionEvent
            // object after dispatch.
            motionEvent.offsetLocation(0.0f, translationY);
            return dispatchTouchEvent;
        }
        return super.dispatchTouchEvent(motionEvent);
    }
}
