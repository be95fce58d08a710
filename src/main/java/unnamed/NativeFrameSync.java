/*
 * Declares abstract lock and unlock methods as a pair; o_ remains for subclasses.
 */
package unnamed;

@RetainedAnnotation
public abstract class NativeFrameSync extends NativeObject {
    public NativeFrameSync() {
        super((byte) 0);
    }

    @RetainedAnnotation public abstract void lock();
    @RetainedAnnotation public abstract void unlock();
}
