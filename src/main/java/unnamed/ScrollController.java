package unnamed;

/**
 * Drives a ScrollState: flings it, stops it, and tells whether it rests.
 */
public final class ScrollController implements ScrollDriver {
    /** Fling velocities come in pixels per second; curves count in units of 2 ms. */
    private static final float VELOCITY_UNIT = 0.002f;

    public final ScrollState state = new ScrollState();

    /** Stops the state; its curves stay, since a tab that springs back reads the fling's velocity. */
    public final void reset() {
        state.phase = ScrollPhase.IDLE;
        state.progress = 1.0f;
    }

    @Override
    public final boolean isIdle() {
        return state.phase == ScrollPhase.IDLE;
    }

    /**
     * Flings the host's position and drag offset with the given velocities (pixels per second,
     * positive towards larger values). Each axis comes to rest on a multiple of the host's step.
     */
    public final void fling(ScrollHost host, float velocityA, float velocityB) {
        int startA = host.getScrollPosition();
        int startB = host.getDragOffset();
        ScrollCurve a = snappedCurve(startA, velocityA * VELOCITY_UNIT, 0, host.getMaxScroll(), host.getStepWidth());
        ScrollCurve b = snappedCurve(startB, velocityB * VELOCITY_UNIT, 0, host.getContentHeight(), host.getStepHeight());
        state.startFling(startA, startB, a, b);
        host.invalidateHost();
    }

    private static ScrollCurve snappedCurve(int start, float velocity, int lowest, int highest, int step) {
        int min = lowest - start;
        int max = Math.max(lowest, highest) - start;
        int end = start + new ScrollCurve(velocity, min, max).getLength();
        if (step > 1) {
            end = Math.round((float) end / step) * step;
        }
        end = Math.max(lowest, Math.min(Math.max(lowest, highest), end));
        return ScrollCurve.create(end - start, velocity, min, max);
    }
}
