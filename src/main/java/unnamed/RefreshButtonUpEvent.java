package unnamed;

/**
 * Posted when the pull-to-refresh gesture ends on its refresh button.
 */
public final class RefreshButtonUpEvent {
}
