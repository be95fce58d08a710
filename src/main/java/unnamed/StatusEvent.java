package unnamed;

/**
 * Posted when an account request succeeds; status is a {@link StatusType}.
 */
public final class StatusEvent {
    public final int status;

    public StatusEvent(int status) {
        this.status = status;
    }
}
