// Stand-in for the DragArea view of the com.doffman.dragarea drag-and-drop library, which no registry serves.
package com.doffman.dragarea;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.DragAreaEvent;
import unnamed.DragShadow;
import unnamed.DragTarget;

/**
 * A layout in which an item can be dragged onto registered drop targets. While a drag runs it takes
 * the touch events, draws the dragged shadow under the finger and sends DragAreaEvents to the
 * targets: STARTED and ENDED to all, ENTERED, LOCATION and EXITED to the target under the finger,
 * DROP to the target where the finger lifts. It watches its window's touches, so it may lie over
 * the views that are dragged from (shown only while a drag runs) as well as around them: the
 * finger's last position is always known, and once a drag starts the rest of the gesture comes here.
 */
public class DragArea extends FrameLayout {
    /** The drop targets, topmost first (see {@link #a(View)}). */
    public final List<DragTarget> a_2 = new ArrayList<DragTarget>();
    /** The item being dragged, null when no drag runs. */
    public Object b;
    /** The last touch position, in this view's coordinates. */
    public float c;
    public float d;

    private DragShadow shadow;
    private final Point shadowSize = new Point();
    private final Point touchPoint = new Point();
    private DragTarget current;
    private final Rect hitRect = new Rect();
    private final int[] areaOrigin = new int[2];
    private final int[] viewOrigin = new int[2];
    private Window window;
    private Window.Callback windowCallback;

    public DragArea(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public DragArea(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public DragArea(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    /**
     * The child indexes leading from this area down to view, e.g. [0, 2] for the third child of the
     * first child. Later and deeper views are drawn on top, so targets sort by these, largest first.
     */
    public List<Integer> a(View view) {
        List<Integer> path = new ArrayList<Integer>();
        View child = view;
        ViewParent parent = view.getParent();
        while (child != this && parent instanceof ViewGroup) {
            path.add(((ViewGroup) parent).indexOfChild(child));
            child = (View) parent;
            parent = parent.getParent();
        }
        Collections.reverse(path);
        return path;
    }

    /** Starts dragging item, drawn as shadow, from the last touch position. */
    public void a(Object item, DragShadow shadow) {
        this.b = item;
        this.shadow = shadow;
        shadow.measure(shadowSize, touchPoint);
        current = null;
        for (DragTarget target : new ArrayList<DragTarget>(a_2)) {
            target.dropped = false;
        }
        send(null, DragAreaEvent.STARTED, true);
        moveTo(c, d);
        // Any child that handled the touch so far gets a cancel from onInterceptTouchEvent.
        requestDisallowInterceptTouchEvent(false);
        invalidate();
    }

    /** Applies a highlight state (a DragResult mode) to the dragged shadow. */
    public void a(int state) {
        if (shadow != null) {
            shadow.applyEffect(state);
            invalidate();
        }
    }

    /** Draws the area's shadow transformed by matrix and faded by alpha, as a drop animation does. */
    public static void a(DragArea area, Canvas canvas, Matrix matrix, float alpha) {
        DragShadow shadow = area.shadow;
        if (shadow == null) {
            return;
        }
        canvas.save();
        canvas.concat(matrix);
        Paint paint = new Paint(shadow.paint);
        paint.setAlpha((int) (shadow.paint.getAlpha() * alpha));
        canvas.drawBitmap(shadow.bitmap, area.c - area.touchPoint.x, area.d - area.touchPoint.y,
                paint);
        canvas.restore();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            window = ((Activity) context).getWindow();
            windowCallback = window.getCallback();
            window.setCallback((Window.Callback) Proxy.newProxyInstance(
                    Window.Callback.class.getClassLoader(), new Class<?>[] {Window.Callback.class},
                    new WindowTouches()));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (window != null) {
            window.setCallback(windowCallback);
            window = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * The window's callback with its touches seen first: their position is kept, and while a drag
     * runs they are this area's (the views under the finger get a cancel when the drag starts).
     */
    private final class WindowTouches implements InvocationHandler {
        private boolean taken;

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (method.getName().equals("dispatchTouchEvent") && args[0] instanceof MotionEvent) {
                MotionEvent event = MotionEvent.obtain((MotionEvent) args[0]);
                int[] origin = new int[2];
                getLocationInWindow(origin);
                event.offsetLocation(-origin[0], -origin[1]);
                c = event.getX();
                d = event.getY();
                if (b != null) {
                    if (!taken) {
                        taken = true;
                        MotionEvent cancel = MotionEvent.obtain((MotionEvent) args[0]);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        windowCallback.dispatchTouchEvent(cancel);
                    }
                    return onTouchEvent(event);
                }
                taken = false;
            }
            try {
                return method.invoke(windowCallback, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        c = event.getX();
        d = event.getY();
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return b != null || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (b == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                moveTo(event.getX(), event.getY());
                if (current != null) {
                    current.dropped = true;
                    send(current, DragAreaEvent.DROP, true);
                }
                finishDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (current != null) {
                    send(current, DragAreaEvent.EXITED, false);
                }
                finishDrag();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (shadow != null && b != null) {
            canvas.drawBitmap(shadow.bitmap, c - touchPoint.x, d - touchPoint.y, shadow.paint);
        }
    }

    private void moveTo(float x, float y) {
        c = x;
        d = y;
        DragTarget target = targetAt((int) x, (int) y);
        if (target != current) {
            if (current != null) {
                send(current, DragAreaEvent.EXITED, false);
            }
            current = target;
            if (current != null) {
                send(current, DragAreaEvent.ENTERED, false);
            }
        }
        if (current != null) {
            send(current, DragAreaEvent.LOCATION, true);
        }
        invalidate();
    }

    private void finishDrag() {
        send(null, DragAreaEvent.ENDED, false);
        b = null;
        current = null;
        shadow = null;
        invalidate();
    }

    /** The topmost shown target whose view contains (x, y), or null. */
    private DragTarget targetAt(int x, int y) {
        getLocationOnScreen(areaOrigin);
        for (DragTarget target : a_2) {
            View view = target.view;
            if (!view.isShown()) {
                continue;
            }
            view.getLocationOnScreen(viewOrigin);
            int left = viewOrigin[0] - areaOrigin[0];
            int top = viewOrigin[1] - areaOrigin[1];
            hitRect.set(left, top, left + view.getWidth(), top + view.getHeight());
            if (hitRect.contains(x, y)) {
                return target;
            }
        }
        return null;
    }

    /** Sends an event to one target, or to all when target is null. */
    private void send(DragTarget target, int action, boolean withPosition) {
        DragAreaEvent event = withPosition
                ? new DragAreaEvent(action, (int) c, (int) d, b)
                : new DragAreaEvent(action, 0, 0, b);
        if (target != null) {
            target.callback.onDragEvent(target.view, event);
            return;
        }
        // Copied, as a target may unregister while it is told.
        for (DragTarget each : new ArrayList<DragTarget>(a_2)) {
            each.callback.onDragEvent(each.view, event);
        }
    }
}
