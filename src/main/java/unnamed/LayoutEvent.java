package unnamed;

/**
 * Posted once the main layout is done; it raises startup stage 1024.
 */
public final class LayoutEvent {
}
