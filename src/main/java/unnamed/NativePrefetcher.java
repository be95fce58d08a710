/*
 * NativeObject subclass with just a constructor; subclasses still supply o_.
 */
package unnamed;

@RetainedAnnotation
public abstract class NativePrefetcher extends NativeObject {
    public NativePrefetcher() {
        super((byte) 0);
    }
}
