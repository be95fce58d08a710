/*
 * Adds only a public constructor to NativeObject; o_ stays abstract.
 */
package unnamed;

@RetainedAnnotation
public abstract class NativeSpeedDial extends NativeObject {
    public NativeSpeedDial() {
        super((byte) 0);
    }
}
