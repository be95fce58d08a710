package unnamed;

/**
 * Thrown when the native library cannot be loaded or initialised.
 */
public class NativeLoadException extends RuntimeException {
    public NativeLoadException(String message) {
        super(message);
    }

    public NativeLoadException(String message, Throwable cause) {
        super(message, cause);
    }
}
