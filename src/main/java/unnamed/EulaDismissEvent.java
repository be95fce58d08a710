package unnamed;

/**
 * Posted when the EULA screen is left with the EULA taken as accepted; EulaEventHandler then
 * accepts it and launches the main activity once setup completes.
 */
public final class EulaDismissEvent {
}
