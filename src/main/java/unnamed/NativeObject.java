package unnamed;

/**
 * Package-private with no public constructor, so subclasses must live in this package.
 */
abstract class NativeObject {
    @RetainedAnnotation
    long nativeHandle;

    private NativeObject() {}

    // The argument is unused; it only gives subclasses in this package a visible constructor.
    NativeObject(byte b) {
        this();
    }

    @RetainedAnnotation
    protected abstract long o_();

}
