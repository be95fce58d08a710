/*
 * Declares an abstract requestPermissions taking a String array and implements o_ natively.
 */
package unnamed;

@RetainedAnnotation
public abstract class NativePermissionHandler extends NativeObject {
    public NativePermissionHandler() {
        super((byte) 0);
    }

    @RetainedAnnotation public abstract void requestPermissions(String[] permissions);
    @Override protected native long o_();
}
