package unnamed;

import com.opera.android.crashhandler.CrashExtrasProvider;

/**
 * Records each navigation as a crash breadcrumb.
 */
public final class CrashEventListener {
    @Subscribe
    public final void onNavigation(NavigationRequest request) {
        CrashExtrasProvider.addBreadcrumb("navigate " + request.pageMode);
    }
}
