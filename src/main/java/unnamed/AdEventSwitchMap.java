package unnamed;

/**
 * Maps each AdEventType (navigation source) to the case number that the engine's load switch uses
 * to pick the source code it passes to the native load.
 */
final class AdEventSwitchMap {
    /** Indexed by type - 1; a slot left at 0 matches no case. */
    static final int[] values = new int[AdEventType.values().length];

    static {
        values[AdEventType.FAVORITES - 1] = 1;
        values[AdEventType.DISCOVER - 1] = 3;
        values[AdEventType.HISTORY - 1] = 4;
        values[AdEventType.SAVED_PAGE - 1] = 6;
        values[AdEventType.LINK - 1] = 7;
        values[AdEventType.SEARCH - 1] = 8;
        values[AdEventType.EXTERNAL - 1] = 9;
        values[AdEventType.START_PAGE - 1] = 10;
        values[AdEventType.TYPED - 1] = 11;
    }

    private AdEventSwitchMap() {
    }
}
