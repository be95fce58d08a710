/*
 * Abstract text-layout API handed out by NativeCanvas.getLayer. measureText takes a Paint and a
 * start, line text and breaks are read by index, and layout and setLineWidth return nothing.
 */
package unnamed;

import android.graphics.Paint;

@RetainedAnnotation
public abstract class NativeTextLayout extends NativeObject {
    public NativeTextLayout() {
        super((byte) 0);
    }

    @RetainedAnnotation public abstract int measureText(Paint paint, int start);
    @RetainedAnnotation public abstract String getLineText(int index);
    @RetainedAnnotation public abstract void layout();
    @RetainedAnnotation public abstract int getLineCount();
    @RetainedAnnotation public abstract void setLineWidth(int width);
    @RetainedAnnotation public abstract boolean isBreakAt(int index);
}
