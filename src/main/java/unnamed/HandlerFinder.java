/*
 * Builds, by reflection, a map from each event type to the set of handler entries that receive it.
 * Each entry pairs the listener with one of its methods, and the key is that method's only
 * parameter type. Methods are examined from the listener's own class upward. A @Subscribe method
 * with any other number of parameters aborts the whole scan with an exception.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Finds the public @Subscribe methods of an object, walking its class and superclasses. The
 * project marks no producer methods, so findAllProducers finds none.
 */
public final class HandlerFinder {

    public Map findAllProducers(Object listener) {
        return Collections.emptyMap();
    }

    public Map findAllHandlers(Object listener) {
        Map<Class<?>, Set<EventHandlerEntry>> handlers = new HashMap<>();
        // The walk stops before Object, so a listener whose class extends nothing adds only its
        // own class's methods.
        for (Class<?> type = listener.getClass(); type != null && type != Object.class;
                type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                // Bridge methods are skipped so that a generic override registers only once, under
                // its declared parameter type rather than an erased one.
                if (!method.isAnnotationPresent(Subscribe.class) || method.isBridge()
                        || !Modifier.isPublic(method.getModifiers())) {
                    continue;
                }
                Class<?>[] parameters = method.getParameterTypes();
                // A method taking, for example, (Event, int) fails with "requires 2 arguments",
                // and no map is returned for this listener.
                if (parameters.length != 1) {
                    throw new IllegalArgumentException("Method " + method
                            + " has @Subscribe annotation but requires " + parameters.length
                            + " arguments. Methods must require a single argument.");
                }
                // Handlers are grouped by the exact parameter type, so a method taking a supertype
                // is keyed under that supertype.
                Set<EventHandlerEntry> forType = handlers.get(parameters[0]);
                if (forType == null) {
                    forType = new HashSet<>();
                    handlers.put(parameters[0], forType);
                }
                forType.add(new EventHandlerEntry(listener, method));
            }
        }
        return handlers;
    }
}
