/*
 * Holds one optional byte blob per RenderMode, in an array indexed by the mode's ordinal.
 */
package unnamed;

import java.util.Arrays;

public final class ImageBlobs {
    public static final int COUNT = RenderMode.values().length;
    private final byte[][] blobs = new byte[COUNT][];

    public final byte[] getBlob(RenderMode mode) {
        return this.blobs[mode.ordinal()];
    }

    public final void setBlob(RenderMode mode, byte[] data) {
        this.blobs[mode.ordinal()] = data;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < RenderMode.values().length; i++) {
            byte[] blob = this.blobs[i];
            // Prints each mode with a hash of its blob's contents; a null blob hashes to 0.
            sb.append(RenderMode.values()[i].name() + "(" + Arrays.hashCode(blob) + ")");
        }
        return sb.toString();
    }
}
