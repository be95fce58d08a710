/*
 * Adds only a public constructor; o_ is left to subclasses.
 */
package unnamed;

@RetainedAnnotation
public abstract class NativeMenuHost extends NativeObject {
    public NativeMenuHost() {
        super((byte) 0);
    }
}
