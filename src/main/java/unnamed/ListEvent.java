package unnamed;

/**
 * A diagnostic event: its handler fails on purpose.
 */
public final class ListEvent {
}
