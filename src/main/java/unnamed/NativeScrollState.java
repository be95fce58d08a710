/*
 * Adds only a public constructor; o_ is left to subclasses.
 */
package unnamed;

@RetainedAnnotation
public abstract class NativeScrollState extends NativeObject {
    public NativeScrollState() {
        super((byte) 0);
    }
}
