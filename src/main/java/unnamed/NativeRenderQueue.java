/*
 * Abstract native-backed queue API: enqueueRender and removeRender share the same (canvas,
 * timeout) int pair, enqueueJob takes three strings and a force flag, and flushQueue and
 * drainQueue take no arguments.
 */
package unnamed;

@RetainedAnnotation
public abstract class NativeRenderQueue extends NativeObject {
    public NativeRenderQueue() {
        super((byte) 0);
    }

    @RetainedAnnotation public abstract void flushQueue();
    @RetainedAnnotation public abstract void enqueueRender(int canvas, int timeout);
    @RetainedAnnotation public abstract void enqueueJob(String a, String b, String c, boolean force);
    @RetainedAnnotation public abstract void enqueueFlag(String key, boolean enabled);
    @RetainedAnnotation public abstract void drainQueue();
    @RetainedAnnotation public abstract void removeRender(int canvas, int timeout);
    @RetainedAnnotation public abstract void reorderRender(int a, int b);
}
