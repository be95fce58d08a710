/*
 * Declares an abstract focus() and implements o_ natively, leaving only focus to subclasses.
 */
package unnamed;

@RetainedAnnotation
public abstract class NativeFocusHandler extends NativeObject {
    public NativeFocusHandler() {
        super((byte) 0);
    }

    @RetainedAnnotation public abstract void focus();
    @Override protected native long o_();
}
