/*
 * Declares one abstract setRect that takes width and height ints.
 */
package unnamed;

@RetainedAnnotation
public abstract class NativeRectHandler extends NativeObject {
    public NativeRectHandler() {
        super((byte) 0);
    }

    @RetainedAnnotation public abstract void setRect(int width, int height);
}
