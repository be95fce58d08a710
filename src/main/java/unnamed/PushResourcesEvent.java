package unnamed;

/**
 * Asks for the resources that the pushed content brought to be loaded.
 */
public final class PushResourcesEvent {
}
