/*
 * Checks the order in which the static EventBus delivers events, using two subscriber classes that
 * append labels to one shared list. First's Outer handler posts an Inner from inside its own
 * dispatch, and Second's Deferred handler posts an Outer, so the tests can see how nested posts
 * are queued. Each test registers its subscribers, posts, unregisters, and then compares the
 * list's text with the expected order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The bus's dispatch rules. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EventBusTest {
    /**
     * Static and shared by every test, so each test clears it before it registers anything.
     */
    static final List<String> seen = new ArrayList<>();

    static final class Outer {
    }

    static final class Inner implements Runnable {
        @Override
        public void run() {
        }
    }

    /**
     * Appends its label when the bus calls onDispatched, which shows where that call falls
     * relative to the handler labels.
     */
    static final class Deferred implements PostDispatchEvent {
        @Override
        public void onDispatched() {
            seen.add("dispatched");
        }
    }

    public static final class First {
        @Subscribe
        public void onOuter(Outer event) {
            seen.add("first outer");
            // Posted during Outer's dispatch; the first test expects this event's handlers to run
            // only after Outer has reached Second too.
            EventBus.post(new Inner());
            seen.add("first outer done");
        }
    }

    public static final class Second {
        @Subscribe
        public void onOuter(Outer event) {
            seen.add("second outer");
        }

        @Subscribe
        public void onRunnable(Runnable event) {
            seen.add("second runnable");
        }

        @Subscribe
        public void onDeferred(Deferred event) {
            seen.add("second deferred");
            // Nests a second level: Deferred's dispatch posts Outer, whose First handler then
            // posts Inner.
            EventBus.post(new Outer());
        }
    }

    @Test
    public void aNestedPostReachesItsHandlersAfterTheOuterEventReachedAll() {
        seen.clear();
        First first = new First();
        Second second = new Second();
        EventBus.register(first);
        EventBus.register(second);
        EventBus.post(new Outer());
        // Unregistering before the assertion means a failed assertion doesn't leave handlers on
        // the static bus.
        EventBus.unregister(first);
        EventBus.unregister(second);
        // Inner reaches the handler of an interface it implements.
        assertEquals("[first outer, first outer done, second outer, second runnable]", seen.toString());
    }

    @Test
    public void aPostDispatchEventHearsOnceTheOutermostPostIsDone() {
        seen.clear();
        First first = new First();
        Second second = new Second();
        EventBus.register(first);
        EventBus.register(second);
        EventBus.post(new Deferred());
        EventBus.unregister(first);
        EventBus.unregister(second);
        // Order traced: Deferred's handler, then the Outer that it posted (which queues Inner),
        // then Inner's Runnable handler, and only then onDispatched, once the outermost post has
        // finished.
        assertEquals("[second deferred, first outer, first outer done, second outer, second runnable, dispatched]",
                seen.toString());
    }

    @Test
    public void unregisteredHandlersGetNothingAndAChannelDropsAllOfItsObjects() {
        seen.clear();
        Second second = new Second();
        EventBus.registerOnChannel(second, EventChannel.Main);
        EventBus.unregisterChannel(EventChannel.Main);
        // Unregistering twice is logged, not thrown.
        EventBus.unregister(second);
        // Would record "second runnable" if Second were still registered in any way.
        EventBus.post(new Inner());
        assertEquals("[]", seen.toString());
    }
}
