/*
 * Adds only a public constructor to NativeObject; o_ stays abstract.
 */
package unnamed;

@RetainedAnnotation
public abstract class NativeHistory extends NativeObject {
    public NativeHistory() {
        super((byte) 0);
    }
}
