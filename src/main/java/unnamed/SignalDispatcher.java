package unnamed;

/**
 * An object the core signals through; registered with NativeCore.
 */
@RetainedAnnotation
public abstract class SignalDispatcher extends NativeObject {
    public SignalDispatcher() {
        super((byte) 0);
    }

    @Override protected native long o_();
}
