/*
 * Supplies the rows of the bookmark selection screen, taking data and selection state from its
 * BookmarkSelectionFragment. loadData starts a FolderLoadTask whose result buildItems later reads,
 * so data must be loaded before a root node is listed. buildItems starts from the base list and
 * adds extra rows: a parent-folder row inside a subfolder, the loader's bookmarks at a root node,
 * or the bookmarks bar, Android bookmarks and a header at the top level. It then removes whatever
 * the fragment's action-mode helper currently holds. Adding items also records them in that
 * selection, and clearing empties it.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.opera.android.bookmarks.BookmarksListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

final class BookmarkAdapter extends BaseBookmarkAdapter
{
    /**
     * Created by loadData; buildItems reads its result when listing a root node, so loadData must
     * have run first.
     */
    private FolderLoadTask loader;
    final BookmarkSelectionFragment fragment;

    private BookmarkAdapter(final BookmarkSelectionFragment fragment)
    {
        this.fragment = fragment;
    }

    BookmarkAdapter(final BookmarkSelectionFragment fragment, final byte unused)
    {
        this(fragment);
    }

    @Override
    protected final ListView getListView()
    {
        return fragment.getListView();
    }

    @Override
    public final void loadData()
    {
        Context context = fragment.getActivity().getApplicationContext();
        loader = new FolderLoadTask(context);
        FolderLoadTask task = loader;
        // If the host doesn't run the task, load is called directly instead.
        if (!FragmentHost.executeTask(task, new Void[0]))
        {
            task.load();
        }
    }

    @Override
    protected final void filterChildren(final List children, final BookmarkFolder parent)
    {
        super.filterChildren(children, parent);
        // At a root folder with no unsorted children, a HEADER left as the final row is removed,
        // so the list doesn't end with a header there.
        if (parent.isRoot() && !hasUnsortedChildren(parent))
        {
            int childCount = children.size();
            if (childCount > 0)
            {
                BookmarkEntry lastChild = (BookmarkEntry) children.get(childCount - 1);
                if (lastChild.type == BookmarkType.HEADER)
                {
                    children.remove(childCount - 1);
                }
            }
        }
    }

    @Override
    protected final java.util.List buildItems(final BookmarkFolder parent)
    {
        List list = super.buildItems(parent);
        if (parent != null)
        {
            BookmarkFolder parentFolder = fragment.getParentFolder();
            if (parentFolder != null)
            {
                // At a root node each bookmark from the loader is appended. Non-folder bookmarks
                // whose key is in the set built from bookmarksRoot and otherBookmarks are added as
                // disabled.
                if (ActivityHelper.isRootNode((Bookmark)parent))
                {
                    List extras = new ArrayList();
                    BookmarkFolder bookmarksRoot = fragment.history.getRootFolder();
                    BookmarkFolderNode otherBookmarks = ((BookmarkManager) fragment.history).getBookmarkBarFolder();
                    NodeSet exclusionSet = new NodeSet(ActivityHelper.toSet(new Bookmark[]{bookmarksRoot, otherBookmarks}));
                    Iterator<Bookmark> bi = loader.getResult().iterator();
                    while(bi.hasNext())
                    {
                        Bookmark bookmark = bi.next();
                        boolean disabled = false;
                        if (!bookmark.isFolder())
                        {
                            if (exclusionSet.nodes.get(new NodeKey((BookmarkItem)bookmark, (byte) 0)) != null)
                            {
                                disabled = true;
                            }
                        }
                        extras.add(new ExtraBookmarkEntry(bookmark, disabled, (byte) 0));
                    }
                    list.addAll(extras);
                }
                else
                {
                    // Inside any other folder, a row that leads back to the parent folder goes
                    // first.
                    list.add(0, new BookmarkEntry(parentFolder, BookmarkType.PARENT_FOLDER));
                }
            }
            else
            {
                // At the top level, the header position moves down by one for each row inserted
                // ahead of it. Example: with index 3 and both special folders shown, index becomes
                // 5, and the Android folder ends up first because it is the last row inserted at
                // 0.
                int index = ActivityHelper.positionOf(parent);
                AdController activity = (AdController) fragment.getActivity();
                BookmarkManager host = fragment.getManager();
                if (ActivityHelper.shouldShowBarFolder(host))
                {
                    BookmarkFolderNode barFolder = host.getBookmarkBarFolder();
                    list.add(0, new BookmarkEntry(barFolder, BookmarkType.BOOKMARKS_BAR_FOLDER));
                    if (index >= 0)
                    {
                        ++index;
                    }
                }
                if (ActivityHelper.shouldShowAndroidFolder(activity))
                {
                    list.add(0, new BookmarkEntry(ActivityHelper.androidBookmarksFolder(activity), BookmarkType.ANDROID_BOOKMARKS_FOLDER));
                    if (index >= 0)
                    {
                        ++index;
                    }
                }
                // A negative index means no position was found, so no header is inserted.
                if (index >= 0 && hasUnsortedChildren(parent))
                {
                    list.add(index, new BookmarkEntry(ActivityHelper.headerNode(activity), BookmarkType.HEADER));
                }
            }
        }
        // Entries held in any selection group are taken out of the built list.
        if (fragment.actionModeHelper != null)
        {
            Iterator<SelectionGroup> si = Collections.unmodifiableList(fragment.actionModeHelper.selection.groups.items).iterator();
            while(si.hasNext())
            {
                SelectionGroup group = si.next();
                Iterator<IndexedItem> gsi = Collections.unmodifiableList(group.groups.items).iterator();
                while(gsi.hasNext())
                {
                    IndexedItem indexedItem = gsi.next();
                    list.remove(indexedItem.item);
                }
            }
        }
        return list;
    }


    @Override
    public final void clear()
    {
        // The selection groups are emptied and the helper reset before the base adapter clears its
        // items.
        SelectionController controller = fragment.actionModeHelper;
        controller.selection.groups.clear();
        controller.reset();
        super.clear();
    }

    @Override
    public final void addItem(final Bookmark item, final BookmarkFolder selection)
    {
        // The new entry joins the action-mode selection before the base adapter adds it; addItems
        // does the same for each item.
        fragment.actionModeHelper.addToSelection(BookmarkEntry.forNode(item));
        super.addItem(item, selection);
    }

    @Override
    public final void addItems(final Collection items, final BookmarkFolder selection)
    {
        Iterator bi = items.iterator();
        while(bi.hasNext())
        {
            Bookmark bookmark = (Bookmark) bi.next();
            fragment.actionModeHelper.addToSelection(BookmarkEntry.forNode(bookmark));
        }
        super.addItems(items, selection);
    }

    @Override
    protected final void performAction(final BookmarkEntry item, final ItemsCallback done)
    {
        // Runs the item's actions against the fragment's list view and passes done to be called
        // after them.
        ItemActionRunner itemAction = ItemActionRunner.ofItem(item, fragment.getBookmarksListView());
        itemAction.runAllThen(done);
    }

    @Override
    protected final void performAction(final java.util.List items, final ItemsCallback done)
    {
        ItemActionRunner itemActions = ItemActionRunner.ofList(items, fragment.getBookmarksListView());
        itemActions.runAllThen(done);
    }

    @Override
    protected final void prepareActions(final BookmarkEntry item)
    {
        BookmarksListView listView = fragment.getBookmarksListView();
        // Each entry gets its own AnimatedItemActions, which holds just that entry and is bound to
        // the fragment's list view.
        item.actions = new AnimatedItemActions(Arrays.asList(item), listView, (byte) 0);
    }

    /**
     * Precondition: parent must be a BookmarkFolderNode, or the cast throws ClassCastException.
     */
    private static boolean hasUnsortedChildren(final BookmarkFolder parent) {
        BookmarkFolderNode folderNode = (BookmarkFolderNode) parent;
        return folderNode.unsortedCount() > 0;
    }

    @Override
    public final View getView(final int row, final View convert, final ViewGroup parent)
    {
        BookmarkEntry item = getItem(row);
        FrameLayout view;
        if (item.type != BookmarkType.HEADER)
        {
            // Non-header rows reuse a FrameLayout convert view by rebinding it with the current
            // drag entry and mode; in every other case the fragment creates a new view.
            if (convert instanceof FrameLayout)
            {
                view = (FrameLayout) convert;
                ActivityHelper.bindItemView(item, view, fragment, fragment.getDraggedEntry(), fragment.mode);
            }
            else
            {
                view = fragment.createItemView(item);
            }
        }
        else
        {
            // Header rows reuse any non-null convert view, and the cast assumes it is a
            // FrameLayout. Headers are marked locked, not selectable and not checked.
            if (convert != null)
            {
                view = (FrameLayout) convert;
            }
            else
            {
                view = (FrameLayout) LayoutInflater.from(fragment.getActivity()).inflate(LayoutIds.HEADER, null);
            }
            TextView label = (TextView) view.findViewById(ViewIds.HEADER_TITLE);
            label.setText(item.getTitle(label.getResources()));
            ActivityHelper.bindHeader(view, item);
            SwipeDismissTouchListener.setTagLocked(view, true);
            view.setTag(ViewIds.TAG_SELECTABLE, Boolean.valueOf(false));
            view.setTag(ViewIds.TAG_CHECKED, Boolean.valueOf(false));
        }
        return view;
    }

    @Override
    public final void notifyDataSetChanged()
    {
        super.notifyDataSetChanged();
        fragment.updateFooterButtons();
        // Footer buttons update on every change, and the toolbar only in EDIT mode.
        if (fragment.mode == SelectionMode.EDIT)
        {
            fragment.updateToolbar();
        }
    }
}
