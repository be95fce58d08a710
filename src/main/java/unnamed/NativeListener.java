package unnamed;

/**
 * Receives the client configuration the core sends: its version, the URL protocols it handles
 * and the device settings it wants to know.
 */
@RetainedAnnotation
public abstract class NativeListener extends NativeObject {
    public NativeListener() {
        super((byte) 0);
    }

    @RetainedAnnotation public abstract void dispatch(int version, String[] protocolUrls, String[] settings);

    @Override protected native long o_();
}
