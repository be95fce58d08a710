/*
 * Process-wide event bus that wraps an EventBusCore: post dispatches an event to subscribed
 * handlers, and register and unregister add or remove an object's annotated producer and handler
 * methods. Channels group registered objects so they can be unregistered together. Events that are
 * PostDispatchEvents are queued and told they were dispatched only after the outermost post
 * returns, so any posts that handlers make first run to completion. All state lives in one static
 * instance with no locking; register and unregister run the core's thread-policy check first.
 */
package unnamed;

import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class EventBus {

    /**
     * Single instance behind the static API.
     */
    private static final EventBus INSTANCE = new EventBus();

    /**
     * Objects registered on each channel, in registration order, kept for unregisterChannel.
     */
    private final EnumMap<EventChannel, List<Object>> channelQueues;

    private final EventBusCore bus;

    /**
     * PostDispatchEvents posted during the current outermost post, in posting order.
     */
    private final List<PostDispatchEvent> deferredEvents;

    /** Nesting level of post calls currently running. */
    private int depth;

    private EventBus() {
        channelQueues = new EnumMap<EventChannel, List<Object>>(
                EventChannel.class);
        deferredEvents = new LinkedList<PostDispatchEvent>();
        bus = new EventBusCore(ThreadPolicies.ANY, "main-bus");
    }

    public static void post(final Object event) {
        // Raised before dispatch, so posts made from inside handlers see a depth above one and
        // leave the deferred list alone.
        INSTANCE.depth++;
        if ((event instanceof PostDispatchEvent)) {
            // Queued before dispatch, so the event is notified even if its handlers post further
            // events.
            INSTANCE.deferredEvents.add((PostDispatchEvent) event);
        }
        INSTANCE.bus.post(event);

        // Example: post A, whose handler posts B. Depth rises to 1 and then 2; B's post drops it
        // to 1 and returns; A's post drops it to 0 and notifies both.
        if (--INSTANCE.depth != 0) {
            return;
        }

        // Only the outermost post notifies the deferred events.
        for (final PostDispatchEvent deferred : INSTANCE.deferredEvents) {
            deferred.onDispatched();
        }
        // Cleared after notifying, so the next outermost post starts with an empty list.
        INSTANCE.deferredEvents.clear();
    }

    /**
     * Registers producers first, handing each new producer's value to handlers already waiting for
     * that type; it then adds the object's handlers and gives each the current value of a matching
     * producer.
     */
    public static void register(final Object classInstance) {
        final EventBusCore bus = INSTANCE.bus;
        bus.threadPolicy.enforce(bus);
        final Map producers = bus.handlerFinder.findAllProducers(classInstance);
        for (final Class type : (Set<Class>) producers.keySet()) {
            final EventProducerEntry producer = (EventProducerEntry) producers.get(type);
            // putIfAbsent keeps the first producer; on a duplicate the exception below is thrown,
            // and producers stored earlier in this call stay registered.
            final EventProducerEntry previous = (EventProducerEntry) bus.producersByType.putIfAbsent(type, producer);
            if (previous != null) {
                throw new IllegalArgumentException("Producer method for type " + type + " found on type "
                        + String.valueOf(producer.target.getClass()) + ", but already registered by type "
                        + String.valueOf(previous.target.getClass()) + ".");
            }
            final Set handlers = (Set) bus.handlersByType.get(type);
            if (handlers != null && !handlers.isEmpty()) {
                for (final EventHandlerEntry handler : (Set<EventHandlerEntry>) handlers) {
                    EventBusCore.dispatchProducerResultToHandler(handler, producer);
                }
            }
        }
        final Map foundHandlers = bus.handlerFinder.findAllHandlers(classInstance);
        for (final Class type : (Set<Class>) foundHandlers.keySet()) {
            Set handlers = (Set) bus.handlersByType.get(type);
            if (handlers == null) {
                // A copy-on-write set can be iterated during dispatch while handlers are added;
                // putIfAbsent keeps whichever set was stored first.
                final Set created = new CopyOnWriteArraySet<>();
                handlers = (Set) bus.handlersByType.putIfAbsent(type, created);
                if (handlers == null) {
                    handlers = created;
                }
            }
            handlers.addAll((Set) foundHandlers.get(type));
        }
        // Runs only after every handler has been added, so each new handler receives the
        // producer's current value.
        for (final Map.Entry entry : (Set<Map.Entry>) foundHandlers.entrySet()) {
            final Class type = (Class) entry.getKey();
            final EventProducerEntry producer = (EventProducerEntry) bus.producersByType.get(type);
            if (producer != null && producer.valid) {
                for (final EventHandlerEntry handler : (Set<EventHandlerEntry>) entry.getValue()) {
                    // Checked again for each handler, because unregister marks the producer
                    // invalid and a handler called earlier may have triggered that.
                    if (!producer.valid) {
                        break;
                    }
                    if (handler.valid) {
                        EventBusCore.dispatchProducerResultToHandler(handler, producer);
                    }
                }
            }
        }
    }

    /**
     * Registers the object and records it under the channel for unregisterChannel; if register
     * throws, the object is not recorded, although a newly created empty list stays.
     */
    public static void registerOnChannel(final Object classInstance,
            final EventChannel channel) {
        List<Object> objList;
        if (INSTANCE.channelQueues.containsKey(channel)) {
            objList = (List) INSTANCE.channelQueues.get(channel);
        } else {
            objList = new LinkedList<Object>();
            INSTANCE.channelQueues.put(channel, objList);
        }
        register(classInstance);
        objList.add(classInstance);
    }

    /**
     * Removes the object's producers and then its handlers, marking each one invalid so that
     * dispatch loops checking valid skip it. If a method was never registered, the
     * IllegalArgumentException is logged rather than thrown, and any entries removed before it
     * stay removed.
     */
    public static void unregister(final Object classInstance) {
        try {
            final EventBusCore bus = INSTANCE.bus;
            bus.threadPolicy.enforce(bus);
            for (final Map.Entry entry : (Set<Map.Entry>) bus.handlerFinder.findAllProducers(classInstance).entrySet()) {
                final Class type = (Class) entry.getKey();
                final EventProducerEntry registered = (EventProducerEntry) bus.producersByType.get(type);
                final EventProducerEntry value = (EventProducerEntry) entry.getValue();
                // Equality with the stored producer shows that this object owns it.
                if (value == null || !value.equals(registered)) {
                    throw new IllegalArgumentException("Missing event producer for an annotated method. Is "
                            + String.valueOf(classInstance.getClass()) + " registered?");
                }
                ((EventProducerEntry) bus.producersByType.remove(type)).valid = false;
            }
            for (final Map.Entry entry : (Set<Map.Entry>) bus.handlerFinder.findAllHandlers(classInstance).entrySet()) {
                final Set handlers = bus.getHandlersForEventType((Class) entry.getKey());
                final Collection value = (Collection) entry.getValue();
                if (handlers == null || !handlers.containsAll(value)) {
                    throw new IllegalArgumentException("Missing event handler for an annotated method. Is "
                            + String.valueOf(classInstance.getClass()) + " registered?");
                }
                // Marked invalid before removal so that an iteration already in progress over the
                // copy-on-write set skips them.
                for (final EventHandlerEntry handler : (Set<EventHandlerEntry>) handlers) {
                    if (value.contains(handler)) {
                        handler.valid = false;
                    }
                }
                handlers.removeAll(value);
            }
        } catch (final IllegalArgumentException e) {
            CommonHelpers.logError("EventDispatcher",
                    "Error when unregistering event handler", e);
        }
    }

    /**
     * Unregisters each recorded object in order and then drops the channel; for a channel with
     * nothing recorded it does nothing.
     */
    public static void unregisterChannel(final EventChannel channel) {
        final List<Object> objList = INSTANCE.channelQueues.get(channel);
        if (objList != null) {
            for (final Object classInstance : objList) {
                unregister(classInstance);
            }
            INSTANCE.channelQueues.remove(channel);
        }
    }

}
