package unnamed;

/**
 * Posted when the system is low on memory; the browser trims what it holds.
 */
public final class MemoryEvent {
}
