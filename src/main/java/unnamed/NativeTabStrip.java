/*
 * NativeObject subclass with just a constructor; o_ remains abstract.
 */
package unnamed;

@RetainedAnnotation
public abstract class NativeTabStrip extends NativeObject {
    public NativeTabStrip() {
        super((byte) 0);
    }
}
