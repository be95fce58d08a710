package unnamed;

/**
 * Told once when a start page section has finished what it was asked to do (such as a refresh).
 */
public interface BackPressEvent {
    void onFinished();
}
