/*
 * Declares two abstract schedulers, each taking a long delayMs; the second also takes a name.
 */
package unnamed;

@RetainedAnnotation
public abstract class NativeTimerHandler extends NativeObject {
    public NativeTimerHandler() {
        super((byte) 0);
    }

    @RetainedAnnotation public abstract void scheduleTimer(long delayMs);
    @RetainedAnnotation public abstract void scheduleNamedTimer(long delayMs, String name);
}
