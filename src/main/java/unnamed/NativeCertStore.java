/*
 * Adds only a public constructor; o_ is left to subclasses.
 */
package unnamed;

@RetainedAnnotation
public abstract class NativeCertStore extends NativeObject {
    public NativeCertStore() {
        super((byte) 0);
    }
}
