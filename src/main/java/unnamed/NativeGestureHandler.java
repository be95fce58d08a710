/*
 * NativeObject subclass with just a constructor; subclasses still supply o_.
 */
package unnamed;

@RetainedAnnotation
public abstract class NativeGestureHandler extends NativeObject {
    public NativeGestureHandler() {
        super((byte) 0);
    }
}
