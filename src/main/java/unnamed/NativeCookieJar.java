/*
 * NativeObject subclass with just a constructor; o_ remains abstract.
 */
package unnamed;

@RetainedAnnotation
public abstract class NativeCookieJar extends NativeObject {
    public NativeCookieJar() {
        super((byte) 0);
    }
}
