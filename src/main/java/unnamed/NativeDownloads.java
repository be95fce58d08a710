/*
 * NativeObject subclass with just a constructor; subclasses still supply o_.
 */
package unnamed;

@RetainedAnnotation
public abstract class NativeDownloads extends NativeObject {
    public NativeDownloads() {
        super((byte) 0);
    }
}
