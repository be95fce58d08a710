/*
 * Abstract NativeObject subclass that declares one argumentless abstract tick method.
 */
package unnamed;

@RetainedAnnotation
public abstract class NativeEventQueue extends NativeObject {
    public NativeEventQueue() {
        super((byte) 0);
    }

    @RetainedAnnotation public abstract void tick();
}
