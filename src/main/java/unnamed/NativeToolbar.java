/*
 * Adds only a public constructor; o_ is left to subclasses.
 */
package unnamed;

@RetainedAnnotation
public abstract class NativeToolbar extends NativeObject {
    public NativeToolbar() {
        super((byte) 0);
    }
}
