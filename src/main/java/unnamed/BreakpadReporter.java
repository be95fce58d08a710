package unnamed;

import com.opera.android.crashhandler.NativeBreakpadReporter;

import java.io.File;
import java.util.concurrent.Executor;

/**
 * The Java side of native Breakpad: tells the core where dumps go, and uploads them on the
 * executor when the core asks.
 */
public final class BreakpadReporter extends NativeBreakpadReporter {
    private final CrashHandler handler;
    private final Executor executor;

    public BreakpadReporter(CrashHandler handler, Executor executor) {
        super(false);
        this.handler = handler;
        this.executor = executor;
    }

    @Override
    public final String getCrashDumpsDirectory() {
        File dir = handler.getDumpDir();
        return dir != null ? dir.getPath() : null;
    }

    @Override
    public final void uploadDumps() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                handler.uploadDumps();
            }
        });
    }
}
