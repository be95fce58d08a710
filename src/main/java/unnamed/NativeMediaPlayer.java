/*
 * NativeObject subclass with just a constructor; o_ remains abstract.
 */
package unnamed;

@RetainedAnnotation
public abstract class NativeMediaPlayer extends NativeObject {
    public NativeMediaPlayer() {
        super((byte) 0);
    }
}
