/*
 * NativeObject subclass with just a constructor; o_ remains abstract.
 */
package unnamed;

@RetainedAnnotation
public abstract class NativeFontLoader extends NativeObject {
    public NativeFontLoader() {
        super((byte) 0);
    }
}
