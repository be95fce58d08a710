/*
 * Presents a native BookmarkNode as a Bookmark. The id is read once at construction, while the
 * title and parent are read from the native side on each call. wrap picks the folder or item
 * subclass by the native folder flag. getParent shows the unsorted node as the user root folder,
 * and isDescendantOf walks that parent chain.
 */
package unnamed;

import com.opera.android.bookmarks.BookmarkModel;
import com.opera.android.bookmarks.BookmarkNode;

abstract class BookmarkNodeWrapper
    implements Bookmark
{

    final BookmarkNode node;

    private final long id;

    @Override
    public BookmarkFolder getParentFolder()
    {
        return getParent();
    }

    protected abstract String getDisplayTitle();

    public BookmarkNodeWrapper(BookmarkNode node)
    {
        // Reading the id once keeps equals and hashCode stable for the wrapper's lifetime.
        id = BookmarkNode.nativeGetId(node.nativePointer);
        this.node = node;
    }

    protected static BookmarkNodeWrapper wrap(BookmarkNode node)
    {
        if (BookmarkNode.nativeIsFolder(node.nativePointer))
        {
            return BookmarkFolderNode.wrapFolder(node);
        } else
        {
            return BookmarkItemNode.wrapItem(node);
        }
    }

    @Override
    public final boolean equals(Object obj)
    {
        // Equal to any Bookmark with the same id, whatever its class.
        return (obj instanceof Bookmark) && id == ((Bookmark)obj).getId();
    }

    @Override
    public final int hashCode()
    {
        // Truncating the long id is enough, since equal ids still give equal hashes; for example,
        // id 42 hashes to 42.
        return (int)id;
    }

    @Override
    public final String getTitle()
    {
        return BookmarkNode.nativeGetTitle(node.nativePointer);
    }

    @Override
    public final long getId()
    {
        return id;
    }

    final void removeFrom(BookmarkModel bookmarkModel)
    {
        ActivityHelper.removeNode(bookmarkModel, node);
    }

    public BookmarkFolderNode getParent()
    {
        // A null native parent means the node is at the top of the tree, so the walk in
        // isDescendantOf ends here.
        BookmarkNode node1 = BookmarkNode.nativeGetParent(node.nativePointer);
        if (node1 == null)
        {
            return null;
        }
        // Entries in the unsorted node are shown as children of the user root folder.
        if (node1.equals(((BookmarkManager)ServiceLocator.getSessionManager()).getUnsortedNode()))
        {
            return ((BookmarkManager)ServiceLocator.getSessionManager()).getUserRootFolder();
        } else
        {
            return (BookmarkFolderNode)wrap(node1);
        }
    }

    @Override
    public final boolean isDescendantOf(BookmarkFolder folder)
    {
        // Because of the unsorted redirect in getParent, entries in the unsorted node count as
        // descendants of the user root folder.
        for (BookmarkFolderNode f = getParent(); f != null; f = f.getParent())
        {
            if (f.equals(folder))
            {
                return true;
            }
        }

        return false;
    }

    @Override
    public String toString()
    {
        // For example, an item with id 42 titled "bookmarks" prints as "Item[42, boo…rks]".
        return ((isFolder()) ? "Folder" : "Item") + "[" + id + ", " + getDisplayTitle() + "]";
    }

    protected static String shortenTitle(String title)
    {
        // Titles of up to 8 chars are returned as they are; longer ones keep the first 3 and last
        // 3 chars around an ellipsis, so "bookmarks" (9 chars) becomes "boo…rks". A null title
        // throws.
        int length = title.length();
        if (length > 8)
        {
            title = (new StringBuilder()).append(title.substring(0, 3)).append("\u2026").append(title.substring(length - 3)).toString();
        }
        return title;
    }
}
