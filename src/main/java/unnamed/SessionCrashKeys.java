package unnamed;

import com.opera.android.crashhandler.CrashExtrasProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * The keys of the running session (activity, screen, breadcrumbs, launch count, installation id),
 * read from CrashExtrasProvider when the report is written.
 */
public final class SessionCrashKeys extends CrashKeyProvider {

    @Override
    public final Map getCrashKeys(int priority) {
        HashMap map = new HashMap();
        map.put("Activity", CrashExtrasProvider.getCurrentActivity());
        map.put("Screen", CrashExtrasProvider.getScreenName());
        map.put("Breadcrumbs", CrashExtrasProvider.getBreadcrumbs());
        map.put("Launch_Count", CrashExtrasProvider.getLaunchCount());
        map.put("Installation_Id", CrashExtrasProvider.getInstallationId());
        map.put("Context_Tag", CrashExtrasProvider.getContextTag());
        map.put("Context_Value", CrashExtrasProvider.getContextValue());
        map.put("App_Abi", CrashExtrasProvider.getAbi());
        return map;
    }

    @Override
    public final int getOrder() {
        return 1;
    }
}
