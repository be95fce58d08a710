package unnamed;

/**
 * Counts of the feed's ad session: how many sessions showed ads and how many ads the current
 * session showed.
 */
final class AdTracker {
    private static int sessionCount;
    private static int activeAdCount;

    private AdTracker() {
    }

    static synchronized void recordSession(int sessions, int activeAds) {
        sessionCount = sessions;
        activeAdCount = activeAds;
    }

    static synchronized int getSessionCount() {
        return sessionCount;
    }

    static synchronized int getActiveAdCount() {
        return activeAdCount;
    }

    /** Forgets the counts of the session that ended. */
    static synchronized void reset() {
        activeAdCount = 0;
    }
}
