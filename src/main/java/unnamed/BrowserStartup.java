/*
 * Drives browser startup on top of StartupInitializer. initialize sets up paths, native library
 * handling and the command line. It then schedules native library loading and a native init check
 * on AdScheduler under separate values. On first run it launches main at once when native code is
 * ready. loadNativeLibraries adds DeferredInitTask under 2048, the same value the push classes
 * signal.
 */
package unnamed;

import android.content.Context;
import android.os.Debug;

import org.chromium.base.CommandLine;
import org.chromium.base.PathUtils;

public final class BrowserStartup extends StartupInitializer {
   public BrowserStartup(Context context, ComponentFactory factory) {
      super(context, factory);
   }

   @Override
   public final void initialize() {
      super.initialize();
      Context context = this.appContext;
      PathUtils.a("opera");
      ActivityHelper.setupNativeLibrary(context, NativeLibraryManager.getInstance());
      // The command line is read from its file only when it is not yet initialized, so a line set
      // earlier is kept; the crash reporter switch is added only in MODE_HIGH.
      if(!CommandLine.b()) {
         CommandLine.d("/data/local/tmp/opera-mini-command-line");
         if(MarketConfig.versionCode == PriorityLevel.MODE_HIGH) {
            CommandLine.c().c("enable-crash-reporter");
         }
      }

      if(CommandLine.c().a("wait-for-java-debugger")) {
         Debug.waitForDebugger();
      }

      AdScheduler.schedule(new NativeLibraryLoadTask(this), 8);
      AdScheduler.schedule(new NativeInitCheckTask(this), 32768);
      if(AppSettings.getSettings().isFirstRun()) {
         // On first run main launches at once only if native code is ready; otherwise 16 is
         // signalled with no task attached.
         if(ActivityHelper.isNativeReady(this.appContext)) {
            ActivityHelper.launchMain();
         } else {
            AdScheduler.signal(16);
         }
      }

   }

   @Override
   protected final void loadNativeLibraries(Context context) {
      super.loadNativeLibraries(context);
      StartupConfig.configure(AppSettings.getSettings().isFirstRun(), false);
      AdScheduler.schedule(new DeferredInitTask(this), 2048);
   }
}
