package unnamed;

/**
 * Posted when the configuration changed; the pushed resources are loaded again.
 */
public final class ConfigChangedEvent {
}
