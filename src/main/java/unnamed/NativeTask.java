package unnamed;

/**
 * A task that the native core runs when its moment comes; registered with NativeCore.addListener.
 */
@RetainedAnnotation
public abstract class NativeTask extends NativeObject {
    public NativeTask() {
        super((byte) 0);
    }

    @RetainedAnnotation public abstract void run();

    @Override protected native long o_();
}
