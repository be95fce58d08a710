/*
 * Edit text that reports the back key, focus changes and paste actions to a ScrollCallbacks
 * listener. With no listener set, every override falls through to plain EditText behavior.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import unnamed.ScrollCallbacks;

public class ObservableEditText extends EditText {
    public ScrollCallbacks listener;

    public ObservableEditText(Context context) {
        super(context);
    }

    public ObservableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableEditText(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        boolean handled = false;
        // With a listener set, the back key is consumed on both down and up before the input
        // method sees it. The listener is notified once, on up.
        if (keyCode == KeyEvent.KEYCODE_BACK && listener != null) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                listener.onStart();
            }
            // Because handled is set to true here, super never receives the back key while a
            // listener exists.
            handled = true;
        }
        if (!handled) {
            handled = super.onKeyPreIme(keyCode, event);
        }
        return handled;
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (listener != null) {
            // The listener is told after the widget's own focus handling, which moves the cursor
            // to where the finger last went down, so the cursor that the listener sets stays.
            listener.setActive(focused);
        }
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // onStop is called before the paste runs. onResume is called afterwards, but only when
        // super reports that it handled the paste.
        if (id == android.R.id.paste && listener != null) {
            listener.onStop();
        }
        boolean result = super.onTextContextMenuItem(id);
        if (result && id == android.R.id.paste && listener != null) {
            listener.onResume();
        }
        return result;
    }
}
