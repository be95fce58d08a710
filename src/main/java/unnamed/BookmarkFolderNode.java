/*
 * A folder wrapper over a native bookmark node that reads child counts and lists from the native
 * model and performs moves there. The user-root instance also merges in the native unsorted node:
 * its children follow the root's own, counts add both, and moves send items to the unsorted node
 * while folders stay in the root. wrapFolder returns the shared root and bookmark-bar instances
 * from BookmarkManager and wraps any other node as a new NORMAL folder. The trash folder reports
 * the user root as its parent.
 */
package unnamed;

import com.opera.android.bookmarks.BookmarkModel;
import com.opera.android.bookmarks.BookmarkNode;

import java.util.ArrayList;
import java.util.List;

public final class BookmarkFolderNode extends BookmarkNodeWrapper
    implements BookmarkFolder
{

    /**
     * Set only for the user root; null for every other kind.
     */
    private final BookmarkNode unsortedNode;

    /**
     * A FolderKind constant; it decides isRoot and isTrashFolder.
     */
    private final int kind;

    @Override
    public final BookmarkFolder getParentFolder()
    {
        return getParent();
    }

    BookmarkFolderNode(BookmarkNode node, int kind)
    {
        super(node);
        this.kind = kind;
        // Only the root folder also lists the contents of the unsorted node.
        unsortedNode = isRoot() ? BookmarkModel.nativeGetUnsortedNode(((BookmarkManager)ServiceLocator.getSessionManager()).bookmarkModel.nativePtr) : null;
    }

    /**
     * The user root, which also answers for the unsorted node, and the bookmark bar are shared
     * instances. Any other node gets a fresh NORMAL wrapper, equal by id. The user root must be
     * USER_ROOT kind, or unsortedNode is null here.
     */
    public static BookmarkFolderNode wrapFolder(BookmarkNode node)
    {
        BookmarkManager manager = (BookmarkManager)ServiceLocator.getSessionManager();
        BookmarkFolderNode folder = manager.getUserRootFolder();
        if (folder.node.equals(node) || folder.unsortedNode.equals(node))
        {
            return folder;
        }
        folder = manager.getBookmarkBarFolder();
        if (folder.node.equals(node))
        {
            return folder;
        } else
        {
            return new BookmarkFolderNode(node, FolderKind.NORMAL);
        }
    }

    @Override
    public final boolean isFolder()
    {
        return true;
    }

    @Override
    public final List getChildren()
    {
        // The list is sized for the combined count, so the root does not need to grow it when it
        // adds the unsorted children.
        int childCount = childCount();
        List list = new ArrayList(childCount);
        // Own children come first and unsorted children after them; move() relies on this order
        // when it turns a combined index back into an unsorted one.
        addChildren(list, node);
        if (unsortedNode != null)
        {
            addChildren(list, unsortedNode);
        }
        return list;
    }

    private static void addChildren(List list, BookmarkNode node)
    {
        // The size is read from the native node on each pass, and each child goes through wrap.
        for (int i = 0; i < BookmarkNode.nativeGetSize(node.nativePointer); i++)
        {
            list.add(wrap(node.getChild(i)));
        }

    }

    public final int childCount()
    {
        int count = BookmarkNode.nativeGetSize(node.nativePointer);
        if (unsortedNode != null)
        {
            count += BookmarkNode.nativeGetSize(unsortedNode.nativePointer);
        }
        return count;
    }

    public final int folderChildCount()
    {
        // Counts only the node's own children, leaving out any unsorted ones.
        return BookmarkNode.nativeGetSize(node.nativePointer);
    }

    final int unsortedCount()
    {
        return unsortedNode != null ? BookmarkNode.nativeGetSize(unsortedNode.nativePointer) : 0;
    }

    @Override
    public final boolean isRoot()
    {
        return kind == FolderKind.USER_ROOT;
    }

    public final boolean isTrashFolder()
    {
        return kind == FolderKind.TRASH;
    }

    /**
     * Only a folder that also lists the unsorted node keeps its folders before its items.
     */
    @Override
    public final boolean sortsFoldersFirst()
    {
        return unsortedNode != null;
    }

    /**
     * A true argument (move passes wrapper.isFolder()) selects the folder's own node. A false
     * argument selects the unsorted node when there is one, and otherwise the own node.
     */
    final BookmarkNode targetNode(boolean unsorted)
    {
        if (unsorted)
        {
            return node;
        } else
        {
            return unsortedNode != null ? unsortedNode : node;
        }
    }

    final void move(BookmarkModel bookmarkModel, BookmarkNodeWrapper wrapper, int i)
    {
        BookmarkNode bookmarknode = targetNode(wrapper.isFolder());
        // Converts an index in the combined list to one in the unsorted node. For example, with 3
        // own children, combined index 5 becomes 2. An index of -1 (append) is left as it is.
        if (i >= 0 && bookmarknode == unsortedNode)
        {
            i -= folderChildCount();
        }
        moveInto(bookmarkModel, wrapper, bookmarknode, i);
    }

    private static void moveInto(BookmarkModel bookmarkModel, BookmarkNodeWrapper wrapper, BookmarkNode node, int index)
    {
        // The wrapper is searched for among the target's current children. If it is found before
        // the requested slot, the slot is raised by one. For example, with children [A, B, C],
        // moving A to index 2 passes 3 to nativeMove.
        int i = -1;
        if (index != -1)
        {
            i = index;
            for (int j = 0; j < BookmarkNode.nativeGetSize(node.nativePointer);)
            {
                BookmarkNode bookmarknode = node.getChild(j);
                if (wrapper.node.equals(bookmarknode))
                {
                    i = j;
                    break;
                }
                j++;
            }

            // The node already sits before the target slot in this parent, so shift the target by one.
            if (i >= 0 && i < index)
            {
                index++;
            }
            i = index;
        } else
        {
            // An index of -1 appends after the last child of the target.
            i = BookmarkNode.nativeGetSize(node.nativePointer);
        }
        BookmarkModel.nativeMove(bookmarkModel.nativePtr, wrapper.node, node, i);
    }

    final void moveToTop(BookmarkModel bookmarkModel, BookmarkNodeWrapper wrapper)
    {
        // Slot 0 of the target node. For an item under the root, that is the top of the unsorted
        // node, which sits just after the root's own children in getChildren.
        moveInto(bookmarkModel, wrapper, targetNode(wrapper.isFolder()), 0);
    }

    @Override
    public final long getDateModified()
    {
        return BookmarkNode.nativeGetDateFolderModified(node.nativePointer);
    }

    @Override
    protected final String getDisplayTitle()
    {
        return BookmarkNodeWrapper.shortenTitle(getTitle());
    }

    @Override
    public final String toString()
    {
        if (isRoot())
        {
            return "Root[" + getId() + "]";
        } else
        {
            return super.toString();
        }
    }

    @Override
    public final BookmarkFolderNode getParent()
    {
        // The trash folder answers the user root whatever its native parent is.
        if (isTrashFolder())
        {
            return ((BookmarkManager)ServiceLocator.getSessionManager()).getUserRootFolder();
        } else
        {
            return super.getParent();
        }
    }
}
