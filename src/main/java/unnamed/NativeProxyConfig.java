/*
 * NativeObject subclass with just a constructor; o_ remains abstract.
 */
package unnamed;

@RetainedAnnotation
public abstract class NativeProxyConfig extends NativeObject {
    public NativeProxyConfig() {
        super((byte) 0);
    }
}
