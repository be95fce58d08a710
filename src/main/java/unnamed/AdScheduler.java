package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The startup stage scheduler. Each stage of startup is a bit: signal raises bits, and a task
 * scheduled under a mask runs once, on the main thread, as soon as every bit of its mask is
 * raised (at once if they already are). A task may be scheduled under several masks; cancel drops
 * all of them.
 */
public final class AdScheduler {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final List<Object[]> PENDING = new ArrayList<>();
    private static int stages;

    private AdScheduler() {
    }

    public static void schedule(Runnable task, int mask) {
        schedule(task, mask, 0);
    }

    /** Runs the task delayMs after every bit of the mask is raised. */
    public static void schedule(Runnable task, int mask, int delayMs) {
        synchronized (PENDING) {
            PENDING.add(new Object[] { task, mask, delayMs });
        }
        runReady();
    }

    public static void signal(int bits) {
        synchronized (PENDING) {
            stages |= bits;
        }
        runReady();
    }

    /** Whether every bit of the mask has been raised. */
    public static boolean isScheduled(int mask) {
        synchronized (PENDING) {
            return (stages & mask) == mask;
        }
    }

    public static void cancel(Runnable task) {
        synchronized (PENDING) {
            for (Iterator<Object[]> it = PENDING.iterator(); it.hasNext(); ) {
                if (it.next()[0] == task) {
                    it.remove();
                }
            }
        }
        HANDLER.removeCallbacks(task);
    }

    private static void runReady() {
        List<Object[]> ready = new ArrayList<>();
        synchronized (PENDING) {
            for (Iterator<Object[]> it = PENDING.iterator(); it.hasNext(); ) {
                Object[] entry = it.next();
                int mask = (Integer) entry[1];
                if ((stages & mask) == mask) {
                    it.remove();
                    ready.add(entry);
                }
            }
        }
        for (Object[] entry : ready) {
            Runnable task = (Runnable) entry[0];
            int delayMs = (Integer) entry[2];
            if (delayMs == 0 && Looper.myLooper() == Looper.getMainLooper()) {
                task.run();
            } else {
                HANDLER.postDelayed(task, delayMs);
            }
        }
    }
}
