/*
 * Declares an abstract setEnabledState(boolean) and provides o_ as a native method.
 */
package unnamed;

@RetainedAnnotation
public abstract class NativeLayerControl extends NativeObject {
    public NativeLayerControl() {
        super((byte) 0);
    }

    @RetainedAnnotation public abstract void setEnabledState(boolean enabled);
    @Override protected native long o_();
}
