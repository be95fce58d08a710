/*
 * Wraps a DataInputStream for reading strings that carry a 16-bit length prefix, and for skipping
 * exactly a given number of bytes.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public final class DataReader {

	public final DataInputStream input;

	public DataReader(DataInputStream input) {
		this.input = input;
	}

	public final String readString() throws IOException {
		// The length is read as a signed short, so one string holds at most 32767 bytes.
		final byte[] sb = new byte[input.readShort()];
		input.readFully(sb);
		return new String(sb, "UTF-8");
	}

	public final void skipFully(int bytes) throws IOException {
		while (bytes > 0) {
			final int skipped = input.skipBytes(bytes);
			// skipBytes may skip nothing without being at the end; reading one byte forces
			// progress and throws EOFException at the end of the stream.
			if (skipped == 0) {
				input.readByte();
				--bytes;
			} else {
				bytes -= skipped;
			}
		}
	}

	public final void skipString() throws IOException {
		skipFully(input.readShort());
	}
}
