/*
 * Declares an abstract decode with six positional arguments and implements NativeObject's o_ as a
 * native method.
 */
package unnamed;

@RetainedAnnotation
public abstract class NativeImageDecoder extends NativeObject {
    public NativeImageDecoder() {
        super((byte) 0);
    }

    @RetainedAnnotation public abstract void decode(int a, String b, String c, int d, int e, int f);
    @Override protected native long o_();
}
