package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Forwards every callback to each listener in list order. Duplicates are called twice, and an
 * empty list makes every callback a no-op.
 */
final class CompositeBookmarkListener
    implements BookmarkListener
{

    /**
     * Every element must be a BookmarkListener or the cast in dispatch throws. The list must not
     * change during a callback: the ArrayList iterator would throw
     * ConcurrentModificationException.
     */
    final List listeners;

    CompositeBookmarkListener()
    {
        listeners = new ArrayList();
    }

    @Override
    public final void onFolderChanged(BookmarkFolder folder)
    {
        // An exception from one listener stops delivery to the rest.
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext())
        {
            BookmarkListener listener = (BookmarkListener)iterator.next();
            listener.onFolderChanged(folder);
        }
    }

    @Override
    public final void onBookmarkMoved(BookmarkEntry entry, BookmarkFolder oldParent, BookmarkFolder newParent)
    {
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext())
        {
            BookmarkListener listener = (BookmarkListener)iterator.next();
            listener.onBookmarkMoved(entry, oldParent, newParent);
        }
    }

    @Override
    public final void onBookmarkRemoved(BookmarkEntry entry, BookmarkFolder folder)
    {
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext())
        {
            BookmarkListener listener = (BookmarkListener)iterator.next();
            listener.onBookmarkRemoved(entry, folder);
        }
    }

    @Override
    public final void onBookmarksRemoved(Collection collection, BookmarkFolder folder)
    {
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext())
        {
            BookmarkListener listener = (BookmarkListener)iterator.next();
            listener.onBookmarksRemoved(collection, folder);
        }
    }

    @Override
    public final void onModelReset()
    {
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext())
        {
            BookmarkListener listener = (BookmarkListener)iterator.next();
            listener.onModelReset();
        }
    }

    @Override
    public final void onBookmarkAdded(BookmarkEntry entry, BookmarkFolder folder)
    {
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext())
        {
            BookmarkListener listener = (BookmarkListener)iterator.next();
            listener.onBookmarkAdded(entry, folder);
        }
    }

    @Override
    public final void onBookmarkChanged(BookmarkEntry entry, BookmarkFolder folder)
    {
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext())
        {
            BookmarkListener listener = (BookmarkListener)iterator.next();
            listener.onBookmarkChanged(entry, folder);
        }
    }

    @Override
    public final void onBookmarksMoved(Collection collection, BookmarkFolder oldParent, BookmarkFolder newParent)
    {
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext())
        {
            BookmarkListener listener = (BookmarkListener)iterator.next();
            listener.onBookmarksMoved(collection, oldParent, newParent);
        }
    }
}
