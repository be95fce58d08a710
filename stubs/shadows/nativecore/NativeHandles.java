// Part of the native core's stand-in: the handles it gives the Java objects it makes.
package nativecore;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicLong;

/** Makes Java wrappers of native objects through their own create(long) factories, as the core does. */
final class NativeHandles {
    private static final AtomicLong NEXT = new AtomicLong(1);

    private NativeHandles() {
    }

    static long next() {
        return NEXT.getAndIncrement();
    }

    static <T> T create(Class<T> type) {
        return create(type, next());
    }

    static <T> T create(Class<T> type, long handle) {
        try {
            Method factory = type.getDeclaredMethod("create", long.class);
            factory.setAccessible(true);
            return type.cast(factory.invoke(null, handle));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
