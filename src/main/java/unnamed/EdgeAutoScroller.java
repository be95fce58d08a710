/*
 * Scrolls the page on each frame while a selection drag point lies outside a bounding rectangle,
 * and moves the selection endpoint to that point each time. Callers set touchX, touchY, bounds,
 * startTime and lastTime before posting this runnable. run then reposts itself until stop removes
 * it.
 */
package unnamed;

import android.graphics.Rect;
import android.view.animation.AnimationUtils;

import com.opera.android.browser.obml.OBMLTextSelectionPopupMenu;

public final class EdgeAutoScroller implements Runnable {

    public final OBMLTextSelectionPopupMenu menu;
    public boolean moveStart;
    public int touchX;
    public int touchY;
    public Rect bounds;
    public long startTime;
    public long lastTime;
    public boolean running;
    private final int speed;

    public EdgeAutoScroller(OBMLTextSelectionPopupMenu oBMLTextSelectionPopupMenu) {
        this.menu = oBMLTextSelectionPopupMenu;
        this.running = false;
        // Measured in pixels per second, and read once from a dimension resource.
        this.speed = this.menu.getResources().getDimensionPixelSize(Dimens.selectionAutoScrollSpeed);
    }

    /**
     * Neither run nor the constructor ever sets running, so whoever posts this runnable must set
     * it, or stop will not remove the callback.
     */
    public final void stop() {
        if (this.running) {
            this.menu.removeCallbacks(this);
            this.running = false;
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
        // Milliseconds since the previous frame. lastTime must be set before the first post, or
        // the first step will be measured from a stale value.
        int i = (int) (currentAnimationTimeMillis - this.lastTime);
        this.lastTime = currentAnimationTimeMillis;
        int i2 = (int) (currentAnimationTimeMillis - this.startTime);
        // Scrolling speeds up the longer the pointer stays outside the bounds
        int i3 = this.speed;
        if (i2 < 1000) {
            i3 *= 1;
        } else if (i2 < 2000) {
            i3 *= 2;
        } else if (i2 < 4000) {
            i3 *= 4;
        } else if (i2 >= 4000) {
            i3 *= 8;
        }
        // Example: a speed of 300 is doubled to 600 at 1500 ms since start, and a 16 ms frame then
        // scrolls 600*16/1000 = 9 pixels.
        int i4 = (i3 * i) / 1000;
        // Each axis scrolls toward the edge the point has crossed: negative when left of or above
        // the bounds, positive when at or beyond right or bottom, and zero inside.
        int i5 = this.touchX < this.bounds.left ? -i4 : this.touchX >= this.bounds.right ? i4 : 0;
        int i6 = this.touchY < this.bounds.top ? -i4 : this.touchY >= this.bounds.bottom ? i4 : 0;
        OBMLTextSelectionPopupMenu oBMLTextSelectionPopupMenu = this.menu;
        int i7 = this.touchX;
        int i8 = this.touchY;
        OBMLTextSelectionPopupMenu.moveSelectionFromGesture(oBMLTextSelectionPopupMenu, this.moveStart, i7, i8);
        OBMLTextSelectionPopupMenu.getHost(this.menu).viewController.getRenderTarget().scrollBy(i5, i6);
        // Reposts unconditionally, so scrolling continues every frame until stop is called.
        this.menu.post(this);
    }
}
