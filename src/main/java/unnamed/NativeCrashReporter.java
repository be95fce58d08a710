/*
 * Adds only a public constructor to NativeObject; o_ stays abstract.
 */
package unnamed;

@RetainedAnnotation
public abstract class NativeCrashReporter extends NativeObject {
    public NativeCrashReporter() {
        super((byte) 0);
    }
}
