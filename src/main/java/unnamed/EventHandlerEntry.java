package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * One handler method of a registered object. Two entries are equal when they wrap the same method
 * of the same object, so unregistering can find the entries that register made.
 */
public final class EventHandlerEntry {
    final Object target;
    private final Method method;
    private final int hashCode;
    /** Cleared on unregister, so a dispatch already under way skips this handler. */
    public boolean valid = true;

    EventHandlerEntry(Object target, Method method) {
        this.target = target;
        this.method = method;
        method.setAccessible(true);
        this.hashCode = (31 + method.hashCode()) * 31 + System.identityHashCode(target);
    }

    void handleEvent(Object event) {
        try {
            method.invoke(target, event);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException("Could not dispatch event " + event.getClass() + " to " + method, cause);
        }
    }

    @Override
    public int hashCode() {
        return hashCode;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof EventHandlerEntry)) {
            return false;
        }
        EventHandlerEntry entry = (EventHandlerEntry) other;
        return method.equals(entry.method) && target == entry.target;
    }
}
