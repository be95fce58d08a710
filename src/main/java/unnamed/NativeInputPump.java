/*
 * Declares an abstract pump() and supplies o_ as a native method.
 */
package unnamed;

@RetainedAnnotation
public abstract class NativeInputPump extends NativeObject {
    public NativeInputPump() {
        super((byte) 0);
    }

    @RetainedAnnotation public abstract void pump();
    @Override protected native long o_();
}
