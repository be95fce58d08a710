/*
 * Identified buffer that takes raw byte data through write.
 */
package unnamed;

public interface PixelBuffer {
    long getId();

    void write(byte[] data);
}
