package unnamed;

/**
 * A stage of the app's start: 0 opens the history screen, 1 and 2 the start page.
 */
public final class StartupStageEvent {
    public final int stage;

    public StartupStageEvent(int stage) {
        this.stage = stage;
    }
}
