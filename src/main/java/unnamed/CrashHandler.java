package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Map;

/**
 * The default uncaught-exception handler: writes a report of the exception (the keys of the
 * uploader's providers and the stack trace) into the dump directory, then chains to the handler
 * that was installed before it.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance;

    public Thread.UncaughtExceptionHandler previousHandler;
    public File dumpDir;
    public BreakpadReporter reporter;
    public final DumpUploader uploader;
    public StaticCrashKeys staticKeys;

    public CrashHandler(DumpUploader uploader) {
        this.uploader = uploader;
        this.staticKeys = new StaticCrashKeys();
        uploader.providers.add(staticKeys);
        instance = this;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            writeReport(throwable);
        } finally {
            if (previousHandler != null) {
                previousHandler.uncaughtException(thread, throwable);
            }
        }
    }

    /** Writes a report of a caught exception, if a crash handler exists. */
    public static void reportException(Throwable throwable) {
        CrashHandler handler = instance;
        if (handler != null) {
            handler.writeReport(throwable);
        }
    }

    /** The dump directory, falling back to cache/crash_dumps before it is set. */
    public File getDumpDir() {
        if (dumpDir == null) {
            Context context = ServiceLocator.getAppContext();
            if (context == null) {
                return null;
            }
            dumpDir = new File(context.getCacheDir(), "crash_dumps");
        }
        return dumpDir;
    }

    final File writeReport(Throwable throwable) {
        File dir = getDumpDir();
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            return null;
        }
        File file = new File(dir, "java-" + System.currentTimeMillis() + ".txt");
        try {
            PrintWriter out = new PrintWriter(new FileWriter(file));
            try {
                synchronized (uploader.providers) {
                    for (Iterator it = uploader.providers.iterator(); it.hasNext();) {
                        Map keys = ((CrashKeyProvider) it.next()).getCrashKeys(0);
                        if (keys == null) {
                            continue;
                        }
                        for (Iterator e = keys.entrySet().iterator(); e.hasNext();) {
                            Map.Entry entry = (Map.Entry) e.next();
                            out.println(entry.getKey() + "=" + entry.getValue());
                        }
                    }
                }
                out.println();
                throwable.printStackTrace(out);
            } finally {
                out.close();
            }
            return file;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** Uploads the reports and dumps of the dump directory. */
    public int uploadDumps() {
        return uploader.upload(getDumpDir(), 0);
    }
}
