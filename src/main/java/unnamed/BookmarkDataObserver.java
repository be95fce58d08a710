/*
 * Keeps a list of the adapter's checked entries, rebuilt from scratch on each data change; size,
 * isEmpty, add and clear work on that list.
 */
package unnamed;

import android.database.DataSetObserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class BookmarkDataObserver extends DataSetObserver
{
    final List checkedItems = new ArrayList();
    /**
     * Must be set before the first onChanged, which reads every item through it.
     */
    BaseBookmarkAdapter adapter;

    public final int size()
    {
        return checkedItems.size();
    }

    public final boolean isEmpty()
    {
        return checkedItems.isEmpty();
    }

    public final boolean add(final BookmarkEntry entry)
    {
        return checkedItems.add(entry);
    }

    public final void clear()
    {
        checkedItems.clear();
    }

    @Override
    public final void onChanged()
    {
        super.onChanged();
        // Cleared first, so an entry unchecked since the last change drops out.
        checkedItems.clear();
        Iterator<BookmarkEntry> bi = adapter.getAllItems().iterator();

        while(bi.hasNext())
        {
            BookmarkEntry bookmark = bi.next();
            if(bookmark.checked)
            {
                checkedItems.add(bookmark);
            }
        }

    }
}
