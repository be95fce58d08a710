package unnamed;

/**
 * Viewability source for ImpressionTracker; a null checker there makes every check log
 * immediately.
 */
public interface ViewabilityChecker {

    /**
     * Checks the current ad visibility.
     * @return true if enough of the ad's view is viewable.
     */
    public boolean isViewable();

    /**
     * Starts tracking the ad's visibility.
     */
    public void startTracking();

    /**
     * Stops tracking the ad's visibility.
     */
    public void stopTracking();

    public boolean isAdAttached();

}
