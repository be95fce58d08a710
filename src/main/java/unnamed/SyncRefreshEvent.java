package unnamed;

/**
 * Posted once the open tabs have been restored at startup, so that sync can finish the session
 * restore that SyncStartTask began.
 */
public final class SyncRefreshEvent {
}
