/*
 * Fans each model callback out to every listener in the list, in insertion order. It holds no
 * other state. Nothing is caught, so if one listener throws, the listeners after it miss that
 * event. A listener added twice is called twice, and removal is done by callers directly on the
 * package-visible list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

final class CompositeBookmarkListener
    implements HistoryListener
{

    /**
     * Every element must be a HistoryListener or the cast in dispatch throws. The list must not
     * change during a callback: the ArrayList iterator would throw
     * ConcurrentModificationException.
     */
    final List listeners;

    CompositeBookmarkListener()
    {
        // A raw list; adding and removing listeners is done directly on this field.
        listeners = new ArrayList();
    }

    @Override
    public final void onFolderChanged(BookmarkFolder folder)
    {
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext())
        {
            HistoryListener listener = (HistoryListener)iterator.next();
            listener.onFolderChanged(folder);
        }
    }

    @Override
    public final void onItemMoved(BookmarkNode entry, BookmarkFolder oldParent, BookmarkFolder newParent)
    {
        // The entry and both parents are passed unchanged to each listener.
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext())
        {
            HistoryListener listener = (HistoryListener)iterator.next();
            listener.onItemMoved(entry, oldParent, newParent);
        }
    }

    @Override
    public final void onItemRemoved(BookmarkNode entry, BookmarkFolder folder)
    {
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext())
        {
            HistoryListener listener = (HistoryListener)iterator.next();
            listener.onItemRemoved(entry, folder);
        }
    }

    @Override
    public final void onItemsRemoved(Collection collection, BookmarkFolder folder)
    {
        // Every listener receives the same collection instance, so a listener that changes it
        // alters what later listeners see.
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext())
        {
            HistoryListener listener = (HistoryListener)iterator.next();
            listener.onItemsRemoved(collection, folder);
        }
    }

    @Override
    public final void onReset()
    {
        // A reset carries no arguments; each listener decides for itself what to drop.
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext())
        {
            HistoryListener listener = (HistoryListener)iterator.next();
            listener.onReset();
        }
    }

    @Override
    public final void onItemAdded(BookmarkNode entry, BookmarkFolder folder)
    {
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext())
        {
            HistoryListener listener = (HistoryListener)iterator.next();
            listener.onItemAdded(entry, folder);
        }
    }

    @Override
    public final void onItemChanged(BookmarkNode entry, BookmarkFolder folder)
    {
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext())
        {
            HistoryListener listener = (HistoryListener)iterator.next();
            listener.onItemChanged(entry, folder);
        }
    }

    @Override
    public final void onItemsMoved(Collection collection, BookmarkFolder oldParent, BookmarkFolder newParent)
    {
        // As with bulk removal, one collection instance is shared by all listeners.
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext())
        {
            HistoryListener listener = (HistoryListener)iterator.next();
            listener.onItemsMoved(collection, oldParent, newParent);
        }
    }
}
