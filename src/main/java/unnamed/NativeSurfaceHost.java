/*
 * Declares abstract attach calls that take a NativeCanvas, one of them with a leading int index.
 */
package unnamed;

@RetainedAnnotation
public abstract class NativeSurfaceHost extends NativeObject {
    public NativeSurfaceHost() {
        super((byte) 0);
    }

    @RetainedAnnotation public abstract void attachChild(int index, NativeCanvas canvas);
    @RetainedAnnotation public abstract void attach(NativeCanvas canvas);
}
