/*
 * Reads one stored bookmark tree from a binary stream and recreates it in the bookmark model held
 * by BookmarkMigration's rootHolder. importFolder is recursive: each folder record holds a header,
 * id, title, a flag and an optional trash block, then counted lists of subfolders, bookmarks and
 * strings, read in that order. rootHolder.userRoot serves as the current-folder cursor: a new
 * subfolder becomes the cursor on entry and its parent is restored on exit, so bookmarks land in
 * the folder being read. Folder ids are mapped to new node ids in nodesById. reader must be set
 * before importFolder is called.
 */
package unnamed;

import com.opera.android.bookmarks.BookmarkModel;
import com.opera.android.bookmarks.BookmarkNode;
import com.opera.android.utilities.GURL;

import java.io.IOException;

public final class BookmarkImporter
{
    public DataReader reader;
    private final int storageVersion;
    public final BookmarkSource source;
    public final BookmarkMigration owner;

    public BookmarkImporter(final BookmarkSource source, final BookmarkMigration owner)
    {
        this.storageVersion = 48;
        this.source = source;
        this.owner = owner;
    }

    /**
     * A node header is an int followed by a byte count of strings, and that many strings are
     * skipped.
     */
    private void skipNodeHeader() throws IOException
    {
        this.reader.input.readInt();
        byte count = this.reader.input.readByte();

        for(int index = 0; index < (int)count; ++index)
        {
            this.reader.skipString();
        }

    }

    public final void importFolder(final boolean root) throws IOException
    {
        this.skipNodeHeader();
        String id = this.reader.readString();
        String title = this.reader.readString();
        this.reader.input.readBoolean();
        // The root record maps onto the existing user root, so only nested folders create a node,
        // appended after the current folder's last child.
        if(!root)
        {
            BookmarkRootHolder rootHolder = this.owner.rootHolder;
            BookmarkNode parentNode = rootHolder.userRoot;
            BookmarkNode newFolder = rootHolder.model.addFolder(parentNode, BookmarkNode.nativeGetSize(parentNode.nativePointer), title);
            rootHolder.userRoot = newFolder;
            if(rootHolder.userRoot == null)
            {
                throw new MigrationException("Failed to import bookmark folder " + id);
            }
            rootHolder.nodesById.put(id, BookmarkNode.nativeGetId(rootHolder.userRoot.nativePointer));
        }

        // When this flag is set, a string, three booleans and an int follow; they are consumed so
        // that the next read is the folder count.
        boolean isTrash = this.reader.input.readBoolean();
        if(isTrash)
        {
            this.reader.skipString();
            this.reader.input.readBoolean();
            this.reader.input.readBoolean();
            this.reader.input.readBoolean();
            int trashId = this.reader.input.readInt();
        }

        short folderCount = this.reader.input.readShort();
        int bookmarkCount2 = 0;
        while(bookmarkCount2 < (int)folderCount)
        {
            importFolder(false);
            bookmarkCount2 += 1;
        }

        short bookmarkCount = this.reader.input.readShort();
        int bookmarkCount3 = 0;
        while(bookmarkCount3 < (int)bookmarkCount)
        {
            this.skipNodeHeader();
            String bookmarkId = this.reader.readString();
            String bookmarkTitle = this.reader.readString();
            this.reader.input.readBoolean();
            String url = this.reader.readString();
            short skipCount = this.reader.input.readShort();

            // The short gives a number of bytes to skip; zero or a negative value skips nothing.
            if(skipCount > 0)
            {
                this.reader.skipFully(skipCount);
            }

            BookmarkRootHolder rootHolder2 = this.owner.rootHolder;
            BookmarkModel model = rootHolder2.model;
            BookmarkNode currentRoot = rootHolder2.userRoot;
            BookmarkNode modelRoot = BookmarkModel.nativeGetUserRootNode(rootHolder2.model.nativePtr);
            // Bookmarks read directly under the model's user root go into the unsorted node
            // instead; inside a subfolder they go into that folder.
            BookmarkNode targetRoot = currentRoot.equals(modelRoot) ? BookmarkModel.nativeGetUnsortedNode(model.nativePtr): currentRoot;
            GURL bookmarkUrl = ActivityHelper.toGurl(url, null);

            if(rootHolder2.model.addUrl(targetRoot, BookmarkNode.nativeGetSize(targetRoot.nativePointer), bookmarkTitle, bookmarkUrl) == null)
            {
                throw new MigrationException("Failed to import bookmark " + bookmarkId);
            }

            bookmarkCount3 += 1;
        }

        short stringCount = this.reader.input.readShort();
        int stringIndex = 0;
        while(stringIndex < (int)stringCount)
        {
            this.reader.skipString();
            stringIndex += 1;
        }

        // Moves the cursor back to the parent, so the caller's remaining bookmarks go into the
        // right folder.
        if(!root)
        {
            BookmarkRootHolder rootHolder3 = this.owner.rootHolder;
            rootHolder3.userRoot = BookmarkNode.nativeGetParent(rootHolder3.userRoot.nativePointer);
        }

    }
}
