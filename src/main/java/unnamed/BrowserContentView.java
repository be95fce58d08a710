package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

/**
 * The view a page engine controller draws into: it draws, sizes and feeds touches to the
 * controller that its host makes current (viewController), and does nothing without one.
 */
public class BrowserContentView extends View implements Renderer {
    /** The controller shown here, or null. */
    public BrowserViewController viewController;
    private final RenderTarget renderTarget;

    public BrowserContentView(Context context) {
        super(context);
        this.renderTarget = new RenderTarget(this);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    @Override
    public final View getView() {
        return this;
    }

    @Override
    public final void refresh() {
        postInvalidate();
    }

    @Override
    public final void requestRender() {
        invalidate();
    }

    @Override
    public final RenderTarget getRenderTarget() {
        return renderTarget;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (viewController != null) {
            viewController.onDraw(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        if (viewController != null) {
            viewController.onSizeChanged(width, height);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (viewController == null) {
            return false;
        }
        return renderTarget.onTouchEvent(event);
    }
}
