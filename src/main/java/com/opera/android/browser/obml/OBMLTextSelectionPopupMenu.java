/*
 * Shows a popup menu over a text selection in the page view and lets the user drag two handles to
 * change that selection. create wires the menu to a ContextMenu host, whose view controller holds
 * the selection, and builds gesture and scale detectors for touches on the menu body. While a
 * handle is dragged, onTouch turns finger movement into screen points, and moveSelection converts
 * them to render-target points for the controller. moveSelection also arms EdgeAutoScroller when
 * the finger nears the view edge. Layout and drawing read the handle positions back from the
 * controller, so the handles follow the selection after every change.
 */
package com.opera.android.browser.obml;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.opera.android.custom_views.WrappingPopupMenu;

import java.util.List;

import unnamed.AdFilter;
import unnamed.BrowserViewController;
import unnamed.CommandTypes;
import unnamed.ContextMenu;
import unnamed.DismissListener2;
import unnamed.EdgeAutoScroller;
import unnamed.IntPair;
import unnamed.LayoutIds;
import unnamed.MenuGestureListener;
import unnamed.MenuScaleListener;
import unnamed.OverlayPanel;
import unnamed.TextSelectionListener;
import unnamed.SelectionHandle;
import unnamed.TagCallback;
import unnamed.TouchAwareScaleDetector;
import unnamed.ViewIds;

public class OBMLTextSelectionPopupMenu extends WrappingPopupMenu implements View.OnTouchListener, TextSelectionListener {
  /**
   * Style attributes for the left and right handle drawables; onFinishInflate reads them by
   * position, 0 for the start handle and 1 for the end handle.
   */
  private static final int[] HANDLE_ATTRS = {
					    android.R.attr.textSelectHandleLeft, android.R.attr.textSelectHandleRight };
  private SelectionHandle startHandle;
  private SelectionHandle endHandle;
  /**
   * Reused buffer for a handle's screen location, refilled on each ACTION_MOVE so no array is
   * allocated per move.
   */
  private final int[] handleScreenPos = new int[2];
  /**
   * True from a handle's ACTION_DOWN until stopDrag; ACTION_MOVE and ACTION_UP act only while it
   * is set.
   */
  private boolean dragging;
  /**
   * Finger position inside the handle view at ACTION_DOWN, used as the origin for the drag offset.
   */
  private float touchDownX, touchDownY;
  /**
   * Set while a touch on the menu body is in progress, so onSelectionChanged does not show the
   * handles in the middle of a gesture.
   */
  private boolean touchActive;
  private ContextMenu host;
  private final int[] viewScreenPos = new int[2];
  private boolean gestureActive;
  private final EdgeAutoScroller edgeScroller = new EdgeAutoScroller(this);
  private GestureDetector gestureDetector;
  private ScaleGestureDetector scaleDetector;

  /**
   * Static accessors give other classes access to this menu's private host, drag and gesture
   * state.
   */
  public static ContextMenu getHost(OBMLTextSelectionPopupMenu menu) {
    return menu.host;
  }

  public static void moveSelectionFromGesture(OBMLTextSelectionPopupMenu menu, boolean x, float y, float f) {
    menu.moveSelection(x, y, f);
  }

  public static boolean setGestureActive(OBMLTextSelectionPopupMenu menu, boolean x) {
    return menu.gestureActive = x;
  }

  public static boolean isGestureActive(OBMLTextSelectionPopupMenu menu) {
    return menu.gestureActive;
  }

  /**
   * Order matters here: host must be set before updateHandleBounds and the view-controller calls,
   * because both read host.viewController. The detectors are built only after the host is known,
   * since their listeners take its render target. The final refreshSelection makes the menu body
   * visible.
   */
  public static OBMLTextSelectionPopupMenu create(ContextMenu x, Context context, List y, TagCallback tagCallback, DismissListener2 dismissListener) {
    OBMLTextSelectionPopupMenu f = (OBMLTextSelectionPopupMenu)OverlayPanel.createFromLayout(context, LayoutIds.TEXT_SELECTION_MENU, LayoutIds.TEXT_SELECTION_MENU_STYLE);
    f.setListener(tagCallback);
    f.dismissListener = dismissListener;
    f.setMenuItems(y);
    int[] coord = new int[2];
    f.host = x;
    f.updateHandleBounds();
    Rect anchorRect = f.host.getAnchorRect();
    coord[0] = anchorRect.left;
    coord[1] = anchorRect.top;
    // The anchor's top-left is converted to render-target coordinates before it becomes the
    // selection point; detachFromParent clears it with false.
    f.host.viewController.getRenderTarget().transformPoint(coord);
    f.host.viewController.setSelectionPoint(true, coord[0], coord[1]);
    Context ctx = f.getContext();
    f.gestureDetector = new GestureDetector(ctx, new MenuGestureListener(f, f.host.viewController.getRenderTarget()));
    f.scaleDetector = new TouchAwareScaleDetector(ctx, new MenuScaleListener(f, f.host.viewController.getRenderTarget()));
    f.refreshSelection();
    return f;
  }

  public OBMLTextSelectionPopupMenu(Context context) {
    super(context);
  }

  public OBMLTextSelectionPopupMenu(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public OBMLTextSelectionPopupMenu(Context context, AttributeSet attrs, int arg0) {
    super(context, attrs, arg0);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Without this flag a ViewGroup may skip draw, and the override below would never place the
    // handles on each frame.
    setWillNotDraw(false);
    TypedArray a = getContext().obtainStyledAttributes(HANDLE_ATTRS);
    // getResourceId falls back to 0 when the theme defines no drawable for that handle.
    this.startHandle = new SelectionHandle(this, findViewById(ViewIds.START_HANDLE), a.getResourceId(a.getIndex(0), 0), true);
    this.endHandle = new SelectionHandle(this, findViewById(ViewIds.END_HANDLE), a.getResourceId(a.getIndex(1), 0), false);
    a.recycle();
  }

  /**
   * Handles only touches on the two handle views; for any other view it returns false so the event
   * is handled elsewhere, and for a handle it always consumes the event.
   */
  public boolean onTouch(View v, MotionEvent event) {
    SelectionHandle whichHandle = null;
    int id = v.getId();
    if (id == ViewIds.START_HANDLE) {
      whichHandle = startHandle;
    } else if (id == ViewIds.END_HANDLE) {
      whichHandle = endHandle;
    } else {
      return false;
    }
    switch (event.getAction()) {
    case MotionEvent.ACTION_DOWN:
      touchDownX = event.getX();
      touchDownY = event.getY();
      dragging = true;
      // The menu body stays hidden for the whole drag; refreshSelection shows it again at
      // ACTION_UP.
      setContentVisible(false);
      // Stops the parent from taking over the touch stream as a scroll while the handle is
      // dragged; ACTION_UP releases this again.
      v.getParent().requestDisallowInterceptTouchEvent(true);
      break;

    case MotionEvent.ACTION_UP:
      if (dragging) {
	stopDrag();
	refreshSelection();
	v.getParent().requestDisallowInterceptTouchEvent(false);
      }
      break;

    case MotionEvent.ACTION_MOVE:
      whichHandle.view.getLocationOnScreen(handleScreenPos);
      // The new point is the handle's screen position plus how far the finger has moved since
      // ACTION_DOWN. Example: handle at (200, 300), down at (10, 5), move to (14, 9) gives (204,
      // 304).
      float x = handleScreenPos[0] + (event.getX() - touchDownX);
      float y = handleScreenPos[1] + (event.getY() - touchDownY);
      if (dragging)
	moveSelection(whichHandle == startHandle, x, y);
      break;

    default:
      break;
    }
    return true;
  }

  /**
   * Cancels any pending edge auto-scroll so it cannot keep moving the selection after the finger
   * lifts or the menu is detached.
   */
  private void stopDrag() {
    edgeScroller.stop();
    dragging = false;
  }

  private void refreshSelection() {
    setContentVisible(true);
    requestLayout();
  }

  @Override
  public void draw(Canvas canvas) {
    // Handles are repositioned after every draw, relative to this view's screen location, so they
    // track selection changes made during scrolling or zooming.
    super.draw(canvas);
    updateHandlePositions();
    this.getLocationOnScreen(viewScreenPos);
    startHandle.layoutAt(viewScreenPos[0], viewScreenPos[1]);
    endHandle.layoutAt(viewScreenPos[0], viewScreenPos[1]);
  }

  @Override
  public void onClick(View view) {
    // Select all keeps the selection and this menu, its handles now at the text's ends.
    if (((IntPair) view.getTag()).second == CommandTypes.SELECT_ALL) {
      // Select all runs its command through the listener but skips super.onClick, so the menu
      // stays open and the handles are shown again.
      listener.onTag(view.getTag());
      refreshHandles();
      return;
    }
    super.onClick(view);
  }

  @Override public final void detachFromParent() {
    stopDrag();
    // Clears the selection point that create set, before the view leaves its parent.
    host.viewController.setSelectionPoint(false, 0, 0);
    super.detachFromParent();
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Handle views are measured with the menu so that their sizes are known when getAnchorRect and
    // updateHandlePositions use them.
    startHandle.measure();
    endHandle.measure();
  }

  @Override
  public final Rect getAnchorRect() {
    updateHandlePositions();
    int left, top, right, bottom;
    left = startHandle.position[0];
    right = left + startHandle.view.getMeasuredWidth();
    if (right > endHandle.position[0]) {
      // swap
      int tmp = left;
      left = endHandle.position[0];
      right = tmp;
    } else {
      left = right;
      right = endHandle.position[0];
    }
    top = startHandle.position[1] - startHandle.verticalOffset;
    bottom = startHandle.position[1] + startHandle.view.getMeasuredHeight();
    if (startHandle.position[1] > endHandle.position[1]) {
      // swap
      top = endHandle.position[1] - endHandle.verticalOffset;
    } else {
      bottom = endHandle.position[1] + endHandle.view.getMeasuredHeight();
    }
    return new Rect(left, top, right, bottom);
  }

  @Override
  public void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    updateHandlePositions();
    this.getLocationOnScreen(viewScreenPos);
    startHandle.layoutAt(viewScreenPos[0], viewScreenPos[1]);
    endHandle.layoutAt(viewScreenPos[0], viewScreenPos[1]);
  }

  private void moveSelection(boolean start, float x, float y) {
    // Bounds are recomputed on every move so that they follow the controller's current view size.
    updateHandleBounds();
    EdgeAutoScroller scroller = edgeScroller;
    scroller.moveStart = start;
    scroller.touchX = (int)x;
    scroller.touchY = (int)y;
    // start auto-scrolling once the touch point leaves the inset bounds
    if (!scroller.bounds.contains(scroller.touchX, scroller.touchY)) {
      // Only one auto-scroll is queued at a time. Its first tick runs 500 ms later, and
      // startTime and lastTime are set to that moment.
      if (!scroller.running) {
        scroller.running = true;
        postDelayed(scroller, 500L);
        scroller.startTime = scroller.lastTime = AnimationUtils.currentAnimationTimeMillis() + 500L;
      }
    } else {
      scroller.stop();
    }
    // translate coordinates to render area coordinates
    int[] coord = new int[2];
    coord[0] = (int)(x);
    coord[1] = (int)(y);
    host.viewController.getRenderTarget().transformPoint(coord);
    x = coord[0];
    y = coord[1];
    if (start) {
      host.viewController.setStartSelection((int)x, (int)y);
    } else {
      host.viewController.setEndSelection((int)x, (int)y);
    }
    // Triggers draw, which moves the handles to the controller's updated positions.
    invalidate();
  }

  private void updateHandlePositions() {
    SelectionHandle.updatePosition(startHandle, host.viewController.getStartHandlePosition());
    // adjust to the left, by handle's width
    startHandle.position[0] -= startHandle.view.getMeasuredWidth();
    SelectionHandle.updatePosition(endHandle, host.viewController.getEndHandlePosition());
  }

  private void updateHandleBounds() {
    // Example: a 480x800 view with a 20 px inset gives Rect(20, 20, 460, 780). Touches outside it
    // start auto-scrolling.
    int inset = getResources().getDimensionPixelSize(AdFilter.EDGE_SCROLL_INSET);
    BrowserViewController viewController = host.viewController;
    Rect bounds = new Rect(0, 0, viewController.viewWidth, viewController.viewHeight);
    bounds.inset(inset, inset);
    edgeScroller.bounds = bounds;
  }

  private void refreshHandles() {
    refreshSelection();
    startHandle.show();
    endHandle.show();
  }

  @Override
  public final void onSelectionChanged() {
    // While a touch on the menu is active the handles stay hidden; onTouchEvent shows them at
    // ACTION_UP.
    if (!touchActive)
      refreshHandles();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      // A touch on the menu body hides the menu and both handles until the gesture ends.
      setContentVisible(false);
      startHandle.hide();
      endHandle.hide();
      touchActive = true;
    }
    // Both detectors receive every event, so pans and pinches can happen in one gesture.
    gestureDetector.onTouchEvent(event);
    scaleDetector.onTouchEvent(event);
    if (event.getAction() == MotionEvent.ACTION_UP) {
      touchActive = false;
      // Handles come back only when the render target has no touch of its own still active.
      if (host.viewController.getRenderTarget().activeTouch == null) {
	refreshHandles();
      }
    }
    return true;
  }
}
