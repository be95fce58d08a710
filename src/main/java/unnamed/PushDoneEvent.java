package unnamed;

/**
 * Posted when the first content push failed, so the screens waiting for it go on.
 */
public final class PushDoneEvent {
}
