/*
 * Adds only a public constructor to NativeObject; o_ stays abstract.
 */
package unnamed;

@RetainedAnnotation
public abstract class NativeFindInPage extends NativeObject {
    public NativeFindInPage() {
        super((byte) 0);
    }
}
