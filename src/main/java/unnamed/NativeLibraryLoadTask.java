/*
 * Loads the main native library as an AsyncTask started from run, which BrowserStartup schedules
 * under 8. The load runs off the main thread. Completion on the main thread finishes library setup
 * and initializes the native application context. In MODE_HIGH, with a crash handler present, it
 * also wires up native crash dumps. Either failure path signals 65536; success signals 8192.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.opera.android.NativeMini;
import com.opera.android.crashhandler.NativeBreakpadReporter;

import java.io.File;

import org.chromium.base.library_loader.LibraryLoader;

final class NativeLibraryLoadTask extends AsyncTask implements Runnable {
   final BrowserStartup startup;

   NativeLibraryLoadTask(BrowserStartup startup1) {
      this.startup = startup1;
   }

   private Boolean loadLibrary() {
      Boolean loaded;
      try {
         // The full library path comes from NativeLibraryManager; a link error or a
         // NativeLoadException makes the result false instead of propagating.
         System.load(NativeLibraryManager.getInstance().getMainLibFile().getPath());
         LibraryLoader.a().a(this.startup.appContext);
         loaded = Boolean.valueOf(true);
         return loaded;
      } catch (UnsatisfiedLinkError e) {
         ;
      } catch (NativeLoadException e) {
         ;
      }

      loaded = Boolean.valueOf(false);
      return loaded;
   }

   @Override
   protected final Object doInBackground(Object[] params) {
      return this.loadLibrary();
   }

   @Override
   protected final void onPostExecute(Object result) {
      Boolean loaded = (Boolean)result;
      if(loaded.booleanValue()) {
         try {
            LibraryLoader.a().b();
            NativeMini.initApplicationContext(this.startup.appContext, AdFilter.isDebugMode());
            if(MarketConfig.versionCode == PriorityLevel.MODE_HIGH && ServiceLocator.getCrashHandler() != null) {
               CrashHandler crashHandler = ServiceLocator.getCrashHandler();
               Context context = this.startup.appContext;
               File dumpDir = new File(context.getCacheDir(), "crash_dumps");
               // Dumps go under the cache directory; mkdir creates only this last level.
               if(!dumpDir.exists()) {
                  dumpDir.mkdir();
               }

               crashHandler.dumpDir = dumpDir;
               String dumpPath = ServiceLocator.getCrashHandler().dumpDir.toString();
               CrashHandler handler = ServiceLocator.getCrashHandler();
               handler.reporter = new BreakpadReporter(handler, ExecutorProvider.getExecutor());
               DumpUploader uploader = handler.uploader;
               StaticCrashKeys staticKeys = handler.staticKeys;
               // The static keys provider is removed from the uploader and the handler's reference
               // is cleared before native Breakpad is initialized with the dump path.
               uploader.providers.remove(staticKeys);
               handler.staticKeys = null;
               NativeBreakpadReporter.initialize(dumpPath);
            }
         } catch (NativeLoadException e) {
            // A failure in this second step also counts as a load failure and leads to the 65536
            // signal.
            loaded = Boolean.valueOf(false);
         }
      }

      if(loaded.booleanValue()) {
         AdScheduler.signal(8192);
      } else {
         AdScheduler.signal(65536);
      }

   }

   @Override
   public final void run() {
      FragmentHost.executeTask(this, new Void[0]);
   }
}
