package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * One producer method of a registered object: it gives the current value of its event type to
 * each handler that registers for that type.
 */
public final class EventProducerEntry {
    final Object target;
    private final Method method;
    /** Cleared on unregister. */
    public boolean valid = true;

    EventProducerEntry(Object target, Method method) {
        this.target = target;
        this.method = method;
        method.setAccessible(true);
    }

    Object produceEvent() {
        try {
            return method.invoke(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException("Producer " + method + " failed", e.getCause());
        }
    }

    @Override
    public int hashCode() {
        return (31 + method.hashCode()) * 31 + System.identityHashCode(target);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof EventProducerEntry)) {
            return false;
        }
        EventProducerEntry entry = (EventProducerEntry) other;
        return method.equals(entry.method) && target == entry.target;
    }
}
