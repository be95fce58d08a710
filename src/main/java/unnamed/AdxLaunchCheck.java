/*
 * Focus hook that re-checks whether the AdX launch event can be sent.
 */
package unnamed;

final class AdxLaunchCheck extends NativeFocusHandler {
    @Override
    public final void focus() {
        AdxTracker.maybeLaunch();
    }
}
