/*
 * NativeObject subclass with just a constructor; subclasses still supply o_.
 */
package unnamed;

@RetainedAnnotation
public abstract class NativeWakeLock extends NativeObject {
    public NativeWakeLock() {
        super((byte) 0);
    }
}
