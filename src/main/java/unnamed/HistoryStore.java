/*
 * Holds one tab's navigation history as a list of HistoryEntry records plus the current position,
 * deserialized from a DataInputStream. read replaces entries and sets currentIndex and version;
 * getCurrentEntry then returns the entry at currentIndex. version stays Integer.MIN_VALUE until a
 * read gets past the header check.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class HistoryStore implements FileLeafMarker {
    public int currentIndex;
    public List entries;
    public int version = Integer.MIN_VALUE;

    public final HistoryEntry getCurrentEntry() {
        List list = this.entries;
        int i = this.currentIndex;
        return (HistoryEntry) list.get(i);
    }

    public final void read(DataInputStream inputStream) throws IOException {
        int fileVersion = inputStream.readInt();
        // Only format versions 7 and 8 are accepted; version 7 also carries a trailing block.
        if (fileVersion < 7 || fileVersion > 8) {
            throw new IOException("Unhandled version " + fileVersion + ", expected <= 8");
        }
        this.version = inputStream.readInt();
        int index = inputStream.readInt();
        int count = inputStream.readInt();
        // The index is clamped into the range 0 to count-1 before count is checked. Index 9 with
        // count 3 gives 2, and a negative index gives 0.
        this.currentIndex = Math.max(Math.min(index, count - 1), 0);
        // A count of zero or less is rejected, so a successful read leaves at least one entry.
        if (count <= 0) {
            throw new IOException("Invalid history entry count: " + count);
        }
        this.entries = new ArrayList();
        for (int i = 0; i < count; i++) {
            String title = inputStream.readUTF();
            String url = inputStream.readUTF();
            String referrer = inputStream.readUTF();
            ImageBlobs blobs = new ImageBlobs();
            // Blobs are stored in RenderMode ordinal order; a size of 0 or less leaves that mode's
            // blob null.
            short numRenderModes = inputStream.readShort();
            for (int j = 0; j < numRenderModes; j++) {
                int size = inputStream.readInt();
                if (size > 0) {
                    byte[] data = new byte[size];
                    inputStream.readFully(data, 0, size);
                    blobs.setBlob(RenderMode.values()[j], data);
                }
            }
            SearchEngineMatcher matcher = null;
            boolean hasSearchEngine = inputStream.readBoolean();
            if (hasSearchEngine) {
                // The theme id and both strings are read even when the id is unknown, which keeps
                // the stream aligned for the next entry.
                ThemeItem theme = ThemeRegistry.getInstance().getItemById(inputStream.readInt());
                String value = inputStream.readUTF();
                String query = inputStream.readUTF();
                if (theme != null) {
                    matcher = SearchEngineMatcher.forUrl(theme, value, query);
                }
            }
            HistoryEntry entry = new HistoryEntry(title, url, referrer, blobs, matcher);
            this.entries.add(entry);
        }
        // Version 7 files end with a list of ints that is read and discarded.
        if (fileVersion < 8) {
            int numTitles = inputStream.readInt();
            for (int j = 0; j < numTitles; j++) {
                inputStream.readInt();
            }
        }
    }
}
