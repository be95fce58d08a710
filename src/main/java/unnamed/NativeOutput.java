/*
 * Abstract native-backed writer of ints, longs, strings, shorts, bytes and byte slices, plus
 * flushOutput. writeShort and writeByte take an int, which leaves any narrowing to the
 * implementation.
 */
package unnamed;

@RetainedAnnotation
public abstract class NativeOutput extends NativeObject {
    public NativeOutput() {
        super((byte) 0);
    }

    @RetainedAnnotation public abstract void flushOutput();
    @RetainedAnnotation public abstract void writeInt(int i);
    @RetainedAnnotation public abstract void writeLong(long l);
    @RetainedAnnotation public abstract void writeString(String s);
    @RetainedAnnotation public abstract void writeBytes(byte[] b, int off, int len);
    @RetainedAnnotation public abstract void writeShort(int i);
    @RetainedAnnotation public abstract void writeByte(int i);
}
