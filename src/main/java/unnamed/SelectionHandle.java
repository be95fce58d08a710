/*
 * updatePosition stores a text rectangle's bottom point and its screen height, mapped through the
 * render target. measure must run before layoutAt, which places the view a quarter of the drawable
 * width to the side. Touches on the view go to the menu.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.opera.android.browser.obml.OBMLTextSelectionPopupMenu;

/**
 * A selection handle image placed at a text position mapped into screen coordinates.
 */
public final class SelectionHandle {

    public final View view;
    public final int[] position;
    public int verticalOffset;
    final int horizontalOffset;
    final OBMLTextSelectionPopupMenu menu;

    /**
     * iArr needs at least four entries, and index 3 is added to y to get the handle point. The
     * caller's array is mapped to the screen in place, so afterwards its first two entries hold
     * screen coordinates.
     */
    public static void updatePosition(SelectionHandle selectionHandle, int[] iArr) {
        selectionHandle.position[0] = iArr[0];
        selectionHandle.position[1] = iArr[1] + iArr[3];
        OBMLTextSelectionPopupMenu.getHost(selectionHandle.menu).viewController.getRenderTarget().mapToScreen(selectionHandle.position);
        OBMLTextSelectionPopupMenu.getHost(selectionHandle.menu).viewController.getRenderTarget().mapToScreen(iArr);
        // The rectangle's height in screen space. Example: a mapped top of 200 and a mapped bottom
        // of 240 give 40.
        selectionHandle.verticalOffset = selectionHandle.position[1] - iArr[1];
    }

    public SelectionHandle(OBMLTextSelectionPopupMenu oBMLTextSelectionPopupMenu, View view, int i, boolean z) {
        this.menu = oBMLTextSelectionPopupMenu;
        this.position = new int[]{0, 0};
        this.view = view;
        view.setOnTouchListener(oBMLTextSelectionPopupMenu);
        // Loaded with the context's theme, which gives the theme's handle its colour.
        Drawable drawable = oBMLTextSelectionPopupMenu.getContext().getDrawable(i);
        ((ImageView) this.view).setImageDrawable(drawable);
        // Example: a 48-pixel-wide drawable gives 12, so z true shifts the handle 12 pixels right
        // and z false shifts it 12 pixels left.
        int intrinsicWidth = drawable.getIntrinsicWidth() / 4;
        this.horizontalOffset = z ? intrinsicWidth : -intrinsicWidth;
    }

    public final void measure() {
        // A spec of 0 is UNSPECIFIED with size 0, so the view takes its natural size, which
        // layoutAt then reads.
        this.view.measure(0, 0);
    }

    public final void layoutAt(int i, int i2) {
        // i and i2 are subtracted from the stored screen point as an origin, and the top edge of
        // the view sits at the handle point.
        this.view.layout(this.position[0] + this.horizontalOffset - i, this.position[1] - i2, this.position[0] + this.horizontalOffset + this.view.getMeasuredWidth() - i, this.position[1] + this.view.getMeasuredHeight() - i2);
    }

    public final void show() {
        // 0 is View.VISIBLE.
        this.view.setVisibility(0);
    }

    public final void hide() {
        // 8 is View.GONE, so the hidden handle takes up no layout space.
        this.view.setVisibility(8);
    }
}
