package unnamed;

/**
 * An event that wants to know when it and every event posted while it was dispatched have
 * reached all their handlers; see EventBus.post.
 */
public interface PostDispatchEvent {
    void onDispatched();
}
