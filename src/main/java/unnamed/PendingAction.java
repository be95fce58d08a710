package unnamed;

/**
 * Work posted to run later on the UI thread, once the views it touches are laid out.
 */
public interface PendingAction extends Runnable {
}
