/*
 * Turns items dropped from a drag into the fragment's selection. Only NORMAL bookmarks and the
 * bookmarks bar folder are kept, the fragment is switched to NORMAL mode, and then each kept entry
 * is added to the action-mode selection one at a time as a single-entry list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

final class BookmarkSelectionHandler implements SelectionHandler
{
    final BookmarkSelectionFragment fragment;

    private BookmarkSelectionHandler(final BookmarkSelectionFragment fragment)
    {
        this.fragment = fragment;
    }

    BookmarkSelectionHandler(final BookmarkSelectionFragment fragment, final byte unused)
    {
        this(fragment);
    }

    @Override
    public final void onItemsSelected(final DragItemInfo[] items)
    {
        java.util.List selections = new ArrayList();
        DragItemInfo[] dragItems = items;
        int itemCount = dragItems.length;

        for (int index = 0; index < itemCount; index += 1)
        {
            BookmarkEntry item = (BookmarkEntry) dragItems[index].item;
            // Other types, such as headers and parent-folder rows, are dropped.
            if (item.type == BookmarkType.NORMAL || item.type == BookmarkType.BOOKMARKS_BAR_FOLDER)
            {
                selections.add(item);
            }
        }

        fragment.setMode(SelectionMode.NORMAL);
        Iterator<BookmarkEntry> ei = selections.iterator();
        while(ei.hasNext())
        {
            BookmarkEntry selection = ei.next();
            java.util.List items2 = Arrays.asList(selection);
            fragment.actionModeHelper.addToSelection(items2);
        }
    }
}
