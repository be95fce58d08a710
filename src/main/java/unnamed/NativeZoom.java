/*
 * Adds only a public constructor to NativeObject; o_ stays abstract.
 */
package unnamed;

@RetainedAnnotation
public abstract class NativeZoom extends NativeObject {
    public NativeZoom() {
        super((byte) 0);
    }
}
