package com.opera.android.custom_views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.IntCallback;
import unnamed.ResourceIds;
import unnamed.WaveNotifyTask;

/**
 * Shows progress (0 to 1) as a level filled from the bottom whose surface is a moving wave. The
 * level can be animated, and a listener hears once of each percent value in a list that the level
 * reaches. Its size is capped at maxPercentWidth / maxPercentHeight percent of the screen.
 */
public class WaveView extends View {
    private static final long WAVE_PERIOD_MS = 2000;

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final List<Integer> pendingValues = new CopyOnWriteArrayList<>();

    private float maxPercentWidth = 100f;
    private float maxPercentHeight = 100f;

    private float progress;
    private float phase;
    private ValueAnimator levelAnimator;
    private ValueAnimator waveAnimator;

    private IntCallback listener;
    private int[] values;
    /** The values reported to the current listener, each at most once. */
    private final Set<Integer> reported = new HashSet<>();

    public WaveView(Context context) {
        super(context);
        init(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.WaveView);
            maxPercentWidth = a.getFloat(ResourceIds.WaveView_maxPercentWidth, maxPercentWidth);
            maxPercentHeight = a.getFloat(ResourceIds.WaveView_maxPercentHeight, maxPercentHeight);
            a.recycle();
        }
        frontPaint.setColor(0xFFFFFFFF);
        backPaint.setColor(0x66FFFFFF);
    }

    /** The values reached but not yet delivered; WaveNotifyTask delivers and clears them. */
    public static List<Integer> pendingValues(WaveView view) {
        return view.pendingValues;
    }

    /** The level shown now, which lags the target while an animation runs. */
    public float getProgress() {
        return progress;
    }

    /** Shows the level at once, stopping a running animation. */
    public void setProgress(float progress) {
        if (levelAnimator != null) {
            levelAnimator.cancel();
            levelAnimator = null;
        }
        applyProgress(progress);
    }

    /**
     * Animates the level to target over duration ms. Without allowBackward a target below the
     * shown level is ignored, so the wave never sinks; with it the level goes either way.
     */
    public void animateProgress(float target, int duration, boolean allowBackward) {
        if (target < progress && !allowBackward) {
            return;
        }
        if (levelAnimator != null) {
            levelAnimator.cancel();
        }
        levelAnimator = ValueAnimator.ofFloat(progress, target);
        levelAnimator.setDuration(duration);
        levelAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyProgress((Float) animation.getAnimatedValue());
            }
        });
        levelAnimator.start();
    }

    /**
     * Reports each of values (percent) to listener once the level reaches it, values already
     * reached included, checking once a frame. A value is reported to a listener only once, even
     * when the listener sets it again. Null for either stops the reports.
     */
    public void setProgressListener(IntCallback listener, int[] values) {
        if (listener != this.listener) {
            reported.clear();
        }
        this.listener = listener;
        this.values = values;
        pendingValues.clear();
    }

    private void applyProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        checkValues();
        invalidate();
    }

    private void checkValues() {
        if (listener == null || values == null) {
            return;
        }
        boolean added = false;
        // Rounded so that 0.5 counts as 50 despite float error.
        int percent = Math.round(progress * 100f);
        for (int i = 0; i < values.length; i++) {
            if (percent >= values[i] && reported.add(values[i])) {
                pendingValues.add(values[i]);
                added = true;
            }
        }
        if (added) {
            // Delivered after the current frame, so a listener may change this view safely.
            post(new WaveNotifyTask(this, listener));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        waveAnimator = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
        waveAnimator.setDuration(WAVE_PERIOD_MS);
        waveAnimator.setRepeatCount(ValueAnimator.INFINITE);
        waveAnimator.setInterpolator(new LinearInterpolator());
        waveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (Float) animation.getAnimatedValue();
                checkValues();
                invalidate();
            }
        });
        waveAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (waveAnimator != null) {
            waveAnimator.cancel();
            waveAnimator = null;
        }
        if (levelAnimator != null) {
            levelAnimator.end();
            levelAnimator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int maxWidth = (int) (metrics.widthPixels * maxPercentWidth / 100f);
        int maxHeight = (int) (metrics.heightPixels * maxPercentHeight / 100f);
        int width = Math.min(getDefaultSize(maxWidth, widthMeasureSpec), maxWidth);
        int height = Math.min(getDefaultSize(maxHeight, heightMeasureSpec), maxHeight);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0 || progress <= 0f) {
            return;
        }
        // The wave's height shrinks near empty and full, so 1.0 fills the view flat.
        float amplitude = height * 0.04f * (float) Math.sin(Math.PI * progress);
        float level = height * (1f - progress);
        drawWave(canvas, width, height, level, amplitude, phase + (float) Math.PI, backPaint);
        drawWave(canvas, width, height, level, amplitude, phase, frontPaint);
    }

    private void drawWave(Canvas canvas, int width, int height, float level, float amplitude,
            float shift, Paint paint) {
        path.reset();
        path.moveTo(0, height);
        int step = Math.max(1, width / 48);
        for (int x = 0; x <= width; x += step) {
            double angle = 2 * Math.PI * x / width + shift;
            path.lineTo(x, level + amplitude * (float) Math.sin(angle));
        }
        path.lineTo(width, level + amplitude * (float) Math.sin(2 * Math.PI + shift));
        path.lineTo(width, height);
        path.close();
        canvas.drawPath(path, paint);
    }
}
