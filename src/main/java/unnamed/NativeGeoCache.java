/*
 * Adds only a public constructor; o_ is left to subclasses.
 */
package unnamed;

@RetainedAnnotation
public abstract class NativeGeoCache extends NativeObject {
    public NativeGeoCache() {
        super((byte) 0);
    }
}
