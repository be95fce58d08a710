/*
 * NativeObject subclass with just a constructor; subclasses still supply o_.
 */
package unnamed;

@RetainedAnnotation
public abstract class NativeBookmarks extends NativeObject {
    public NativeBookmarks() {
        super((byte) 0);
    }
}
