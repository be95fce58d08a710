package unnamed;

import com.opera.android.crashhandler.CrashExtrasProvider;

import java.util.Map;

/**
 * The device keys of a Java crash report (CrashExtrasProvider.buildReport, built on first use),
 * used until native Breakpad takes over reporting.
 */
public final class StaticCrashKeys extends CrashKeyProvider {
    private CrashKeyProvider report;

    @Override
    public final synchronized Map getCrashKeys(int priority) {
        if (report == null) {
            report = CrashExtrasProvider.buildReport();
        }
        return report.getCrashKeys(priority);
    }
}
