package unnamed;

/**
 * Told once whether an operation (such as sharing) went through.
 */
public interface CompletionListener {
    void onComplete(boolean result);
}
