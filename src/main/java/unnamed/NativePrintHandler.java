/*
 * Adds only a public constructor to NativeObject; o_ stays abstract.
 */
package unnamed;

@RetainedAnnotation
public abstract class NativePrintHandler extends NativeObject {
    public NativePrintHandler() {
        super((byte) 0);
    }
}
