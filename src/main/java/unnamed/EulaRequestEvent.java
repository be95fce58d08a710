package unnamed;

/**
 * Posted when the user asks to read the EULA; EulaEventHandler shows its text.
 */
public final class EulaRequestEvent {
}
