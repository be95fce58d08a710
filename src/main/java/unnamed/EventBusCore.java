package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * The bus behind EventBus: handlers and producers by event type, and the dispatch of a posted
 * event to the handlers of its class, superclasses and interfaces. An event posted by a handler
 * is queued and reaches its handlers after the event being dispatched has reached all of its own,
 * so every handler sees events in the order they were posted.
 */
public final class EventBusCore {
    final ThreadPolicies threadPolicy;
    final String identifier;
    final HandlerFinder handlerFinder = new HandlerFinder();
    final ConcurrentMap<Class<?>, EventProducerEntry> producersByType = new ConcurrentHashMap<>();
    final ConcurrentMap<Class<?>, Set<EventHandlerEntry>> handlersByType = new ConcurrentHashMap<>();

    private static final Map<Class<?>, Set<Class<?>>> FLATTENED = new ConcurrentHashMap<>();

    private final ThreadLocal<Queue<Object[]>> queue = new ThreadLocal<Queue<Object[]>>() {
        @Override
        protected Queue<Object[]> initialValue() {
            return new ArrayDeque<>();
        }
    };

    private final ThreadLocal<Boolean> dispatching = new ThreadLocal<Boolean>() {
        @Override
        protected Boolean initialValue() {
            return false;
        }
    };

    public EventBusCore(ThreadPolicies threadPolicy, String identifier) {
        this.threadPolicy = threadPolicy;
        this.identifier = identifier;
    }

    public void post(Object event) {
        threadPolicy.enforce(this);
        for (Class<?> type : flatten(event.getClass())) {
            Set<EventHandlerEntry> handlers = getHandlersForEventType(type);
            if (handlers != null) {
                for (EventHandlerEntry handler : handlers) {
                    queue.get().add(new Object[] { event, handler });
                }
            }
        }
        dispatchQueued();
    }

    Set<EventHandlerEntry> getHandlersForEventType(Class<?> type) {
        return handlersByType.get(type);
    }

    private void dispatchQueued() {
        if (dispatching.get()) {
            return;
        }
        dispatching.set(true);
        try {
            for (Object[] next; (next = queue.get().poll()) != null; ) {
                EventHandlerEntry handler = (EventHandlerEntry) next[1];
                if (handler.valid) {
                    handler.handleEvent(next[0]);
                }
            }
        } finally {
            dispatching.set(false);
        }
    }

    static void dispatchProducerResultToHandler(EventHandlerEntry handler, EventProducerEntry producer) {
        Object event = producer.produceEvent();
        if (event != null) {
            handler.handleEvent(event);
        }
    }

    /** The class, its superclasses and all their interfaces, most specific first. */
    private static Set<Class<?>> flatten(Class<?> type) {
        Set<Class<?>> types = FLATTENED.get(type);
        if (types == null) {
            types = new LinkedHashSet<>();
            List<Class<?>> pending = new ArrayList<>();
            pending.add(type);
            while (!pending.isEmpty()) {
                Class<?> next = pending.remove(0);
                if (types.add(next)) {
                    if (next.getSuperclass() != null) {
                        pending.add(next.getSuperclass());
                    }
                    for (Class<?> implemented : next.getInterfaces()) {
                        pending.add(implemented);
                    }
                }
            }
            FLATTENED.put(type, types);
        }
        return types;
    }
}
