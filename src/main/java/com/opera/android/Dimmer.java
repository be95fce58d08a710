package com.opera.android;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.Dismissible;

/**
 * Covers the content behind popups and panels with a colour, fading in and out. Each client that
 * shows it keeps it shown until it hides it again; the newest client's colour is shown, and a tap
 * on the dimmer dismisses the newest client. Colour 0 blocks touches without dimming.
 */
public class Dimmer extends View {
    /** The usual dim colour, half-transparent black. */
    public int dimColor = 0x80000000;
    private final List<Dismissible> clients = new ArrayList<Dismissible>();
    private final List<Integer> colors = new ArrayList<Integer>();
    private int lastDuration;

    public Dimmer(Context context) {
        super(context);
    }

    public Dimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Dimmer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Shows the dimmer for client in color, fading in over duration ms if it was hidden. */
    public void show(Dismissible client, int color, int duration) {
        int index = clients.indexOf(client);
        if (index >= 0) {
            clients.remove(index);
            colors.remove(index);
        }
        clients.add(client);
        colors.add(color);
        lastDuration = duration;

        setBackgroundColor(color);
        if (getVisibility() != VISIBLE) {
            animate().cancel();
            setAlpha(0f);
            setVisibility(VISIBLE);
        }
        animate().setListener(null).alpha(1f).setDuration(duration);
    }

    /** Drops client; once no client is left the dimmer fades out and is gone. */
    public void hide(Dismissible client) {
        int index = clients.indexOf(client);
        if (index < 0) {
            return;
        }
        clients.remove(index);
        colors.remove(index);
        if (!clients.isEmpty()) {
            setBackgroundColor(colors.get(colors.size() - 1));
            return;
        }
        animate().alpha(0f).setDuration(lastDuration).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (clients.isEmpty()) {
                    setVisibility(GONE);
                }
            }
        });
    }

    public boolean isShowing() {
        return !clients.isEmpty();
    }

    /** Takes every touch while shown; a tap dismisses the newest client. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !clients.isEmpty()) {
            clients.get(clients.size() - 1).onDismissed();
        }
        return true;
    }
}
