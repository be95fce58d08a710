/*
 * Checks how the static AdScheduler runs tasks: a task registered under a bit mask runs once every
 * bit in it has been signalled, raised bits stay raised, cancel removes every registration of a
 * runnable, and a delay defers the run on the main looper. Each test records runs in the shared
 * ran list and uses its own bits, so bits raised by one test don't trigger another.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The startup stage rules. The bits here are above those the app raises. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdSchedulerTest {
    private final List<String> ran = new ArrayList<>();

    /**
     * Each run appends the name, so the assertions check both how many runs happened and in what
     * order.
     */
    private Runnable task(final String name) {
        return new Runnable() {
            @Override
            public void run() {
                ran.add(name);
            }
        };
    }

    @Test
    public void aTaskRunsOnceEveryBitOfItsMaskIsRaised() {
        AdScheduler.schedule(task("both"), 1 << 20 | 1 << 21);
        AdScheduler.signal(1 << 20);
        assertTrue(ran.isEmpty());
        // isScheduled is false while only bit 20 of the mask is raised, and true once bit 21 joins
        // it.
        assertFalse(AdScheduler.isScheduled(1 << 20 | 1 << 21));

        AdScheduler.signal(1 << 21);
        assertEquals(1, ran.size());
        assertTrue(AdScheduler.isScheduled(1 << 20 | 1 << 21));

        // Raised bits stay raised: a later task runs at once, and a finished one never again.
        AdScheduler.schedule(task("late"), 1 << 21);
        // Signalling bit 20 again would show a second run of "both" if one happened.
        AdScheduler.signal(1 << 20);
        assertEquals("[both, late]", ran.toString());
    }

    @Test
    public void oneTaskUnderSeveralMasksRunsForEachAndCancelDropsThemAll() {
        Runnable step = task("step");
        AdScheduler.schedule(step, 1 << 22);
        AdScheduler.schedule(step, 1 << 23);
        AdScheduler.schedule(step, 1 << 24);
        AdScheduler.signal(1 << 22);
        // The first signal ran step once; the cancel must also drop the registrations under bits
        // 23 and 24.
        AdScheduler.cancel(step);
        AdScheduler.signal(1 << 23 | 1 << 24);
        assertEquals("[step]", ran.toString());
    }

    @Test
    public void aDelayedTaskRunsOnTheMainThreadAfterItsDelay() {
        AdScheduler.schedule(task("delayed"), 1 << 25, 100);
        AdScheduler.signal(1 << 25);
        // At 99 ms the 100 ms delay has not passed yet; the next 1 ms reaches it exactly.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(99));
        assertTrue(ran.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("[delayed]", ran.toString());
    }
}
