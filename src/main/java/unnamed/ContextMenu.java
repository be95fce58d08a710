package unnamed;

import android.graphics.Rect;

/**
 * The host of the text selection menu: the page engine view that the user long-pressed, and the
 * pressed point in page coordinates.
 */
public final class ContextMenu implements MenuHost {
    public final BrowserViewController viewController;
    private final int x;
    private final int y;

    public ContextMenu(BrowserViewController viewController, int x, int y) {
        this.viewController = viewController;
        this.x = x;
        this.y = y;
    }

    @Override
    public BrowserTabView getView() {
        return viewController;
    }

    /** The pressed point on screen, as an empty rect. */
    @Override
    public Rect getAnchorRect() {
        int screenX = viewController.toScreenX(x, y);
        int screenY = viewController.toScreenY(y);
        return new Rect(screenX, screenY, screenX, screenY);
    }
}
