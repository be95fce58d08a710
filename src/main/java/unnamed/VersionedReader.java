/*
 * Base for versioned binary readers. readFrom reads a short version, rejects any version outside 1
 * to getVersion(), and skips a header field. It then hands the stream and version to readBody.
 */
package unnamed;

import java.io.IOException;

public abstract class VersionedReader {

	private VersionedReader() {
	}

	VersionedReader(byte ignored) {
		this();
	}

	public final void readFrom(DataReader reader) throws IOException {
		final short version = reader.input.readShort();
		// getVersion defaults to 1; subclasses that return 3 accept versions 1 to 3.
		final boolean versionSupported = version > 0 && version <= getVersion();
		if (!versionSupported) {
			throw new IOException("");
		}

		if (version == 0) {
			reader.input.readShort();
		} else {
			// For every accepted version a 4-byte int follows the version and is skipped.
			reader.input.readInt();
		}

		readBody(reader, version);
	}

	protected int getVersion() {
		return 1;
	}

	protected abstract void readBody(DataReader reader, int version) throws IOException;
}
