/*
 * Saved tab session: the active tab index and one HistoryStore per tab. writeTo emits a versioned
 * binary layout through DataOutputStream. read checks the header, then leaves each tab's bytes to
 * HistoryStore.read.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

public final class TabSessionState implements StreamWritable {
    public int activeIndex;
    public final List<HistoryStore> tabs = new LinkedList();

    @Override
    public final void writeTo(DataOutputStream dataOutputStream) throws IOException {
        // Layout: format 1, activeIndex and tab count, then for each tab a marker int 8, version,
        // currentIndex, entry count and the entries.
        dataOutputStream.writeInt(1);
        dataOutputStream.writeInt(this.activeIndex);
        dataOutputStream.writeInt(this.tabs.size());
        for (HistoryStore historyStore : this.tabs) {
            dataOutputStream.writeInt(8);
            dataOutputStream.writeInt(historyStore.version);
            int size = historyStore.entries.size();
            dataOutputStream.writeInt(historyStore.currentIndex);
            dataOutputStream.writeInt(size);
            for (HistoryEntry historyEntry : (List<HistoryEntry>) historyStore.entries) {
                // writeUTF throws on a null string and on text over 65535 encoded bytes, which
                // aborts the whole write.
                dataOutputStream.writeUTF(historyEntry.title);
                dataOutputStream.writeUTF(historyEntry.url);
                dataOutputStream.writeUTF(historyEntry.referrer);
                // The slot count written is ImageBlobs.COUNT, followed by one int length per
                // RenderMode with the blob bytes after it; a missing blob and an empty blob both
                // write length 0.
                dataOutputStream.writeShort(ImageBlobs.COUNT);
                for (RenderMode renderMode : RenderMode.values()) {
                    byte[] blob = historyEntry.blobs != null ? historyEntry.blobs.getBlob(renderMode) : null;
                    if (blob != null) {
                        dataOutputStream.writeInt(blob.length);
                        dataOutputStream.write(blob);
                    } else {
                        dataOutputStream.writeInt(0);
                    }
                }
                // A boolean tells whether flags, extra and label follow.
                if (historyEntry.hasFlags()) {
                    dataOutputStream.writeBoolean(true);
                    dataOutputStream.writeInt(historyEntry.flags);
                    dataOutputStream.writeUTF(historyEntry.extra);
                    dataOutputStream.writeUTF(historyEntry.label);
                } else {
                    dataOutputStream.writeBoolean(false);
                }
            }
        }
    }

    public final void read(DataInputStream dataInputStream) throws IOException {
        int readInt = dataInputStream.readInt();
        if (readInt != 1) {
            StringBuilder stringBuilder = new StringBuilder("Unhandled version ");
            stringBuilder.append(readInt);
            stringBuilder.append(", expected 1");
            throw new IOException(stringBuilder.toString());
        }
        this.activeIndex = dataInputStream.readInt();
        readInt = dataInputStream.readInt();
        StringBuilder stringBuilder2;
        // A count of 0 or less is rejected with IOException, so a successful read adds at least
        // one tab.
        if (readInt > 0) {
            // The stored index is clamped to the tab range: 7 with 3 tabs becomes 2, and -4
            // becomes 0.
            this.activeIndex = Math.max(Math.min(this.activeIndex, readInt - 1), 0);
            int i = 0;
            while (i < readInt) {
                // Tabs are appended without clearing the list first.
                HistoryStore historyStore = new HistoryStore();
                historyStore.read(dataInputStream);
                this.tabs.add(historyStore);
                i++;
            }
            return;
        }
        stringBuilder2 = new StringBuilder("Invalid tab count: ");
        stringBuilder2.append(readInt);
        throw new IOException(stringBuilder2.toString());
    }
}
