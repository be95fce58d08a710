/*
 * Shows a bookmark folder as a list with two modes. In NORMAL, taps open entries and rows can be
 * swiped; in EDIT, taps toggle checked entries held in selection, and a counted edit bar offers
 * edit or move, delete and share. setChecked, selectAll and long presses feed the selection, and
 * setMode keeps the checked flags, row views, swipe listener and the two crossfading bars in step
 * with the mode. Toolbar buttons call back into editSelection, deleteSelection, shareSelection and
 * openSelectedItems, which hand work to helper callbacks that call back into this fragment.
 * onDestroy and onDestroyView dismiss actionModeHelper without a null check, so they rely on
 * onViewCreated having run.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.doffman.dragarea.DragArea;
import com.opera.android.bookmarks.BookmarksListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class BookmarkSelectionFragment extends ItemModel {
    /**
     * Never assigned here; onViewCreated hands it to the drag effect and to the bookmark drag
     * target.
     */
    public DragArea dragArea;
    /**
     * Created in onViewCreated with DropCallback as its observer, which removes bookmarks once
     * items are reported removed; deleteSelection reaches it through CopyCallback.
     */
    SelectionController actionModeHelper;
    private ImageView deleteButton;
    private ImageView editButton;
    private ImageView shareButton;
    /**
     * Null until onViewCreated; setMode attaches it to the list only while the mode is NORMAL.
     */
    private SwipeDismissTouchListener swipeListener;
    private DragEffect dragEffect;
    /**
     * Wraps a BookmarkDragTarget behind BookmarkFilter; getDraggedEntry reads the target through
     * it, and onDestroy sets it to null so that getDraggedEntry then returns null.
     */
    private FilteredEffectListener effectListener;
    /**
     * Checked entries. setChecked, selectAll and setMode keep each entry's checked flag in step
     * with membership here.
     */
    final BookmarkSelection selection = new BookmarkSelection();
    SelectionMode mode = SelectionMode.NORMAL;
    /**
     * The edit-mode bar; its cancel click returns the fragment to NORMAL.
     */
    private final ToolbarItem barController = ToolbarItem.create(new ModeCancelClickListener(this));
    private final ToggleableItem headerBar;
    private final ToggleableItem footerBar;

    /**
     * Links the edit-mode bar to the normal toolbar through host.next (the toolbar), so setMode can crossfade
     * between them. headerBar is the edit bar's button config and footerBar is the normal
     * toolbar's.
     */
    public BookmarkSelectionFragment() {
        EditMenuCallbacks editCallbacks = new EditMenuCallbacks(this, (byte) 0);
        barController.setStub(editCallbacks, editCallbacks);
        barController.setOnInflateListener(ToolbarItemFactory.fromProvider(new ToolbarFactory(this)));
        headerBar = (ToggleableItem) barController.buttonConfig;
        NormalMenuCallbacks normalCallbacks = new NormalMenuCallbacks(this, (byte) 0);
        host.setStub(normalCallbacks, normalCallbacks);
        host.next = barController;
        footerBar = (ToggleableItem) host.buttonConfig;
    }

    /**
     * Inflates a row with no parent and binds it with the current mode and the entry being
     * dragged, if any.
     */
    FrameLayout createItemView(BookmarkEntry entry) {
        FrameLayout layout = (FrameLayout) LayoutInflater.from(getActivity()).inflate(LayoutIds.bookmark_item, null);
        ActivityHelper.bindItemView(entry, layout, this, getDraggedEntry(), mode);
        return layout;
    }

    // A single entry outside a special folder is edited, anything else goes through the folder picker.
    void editSelection() {
        int count = selection.size();
        boolean special = ActivityHelper.isSpecialFolder((BookmarkNode) getCurrentFolder());
        // Example: one checked bookmark in an ordinary folder opens its editor and returns to
        // NORMAL; two checked entries, or any number in a special folder, open the folder picker
        // instead.
        if (!special && count <= 1) {
            BookmarkNode node = ((BookmarkEntry) selection.items.get(0)).node;
            EventBus.post(PathResolver.create(new BookmarkEditorFactory(node, node.isFolder()).createFragment()));
            setMode(SelectionMode.NORMAL);
        } else {
            // In a special folder the picked folder receives copies; elsewhere the entries are
            // moved. CopyTask gets the checked nodes and this flag and acts once a folder is
            // picked.
            int titleId = special ? LayoutIds.copy_to_folder_title : LayoutIds.move_to_folder_title;
            BookmarkFolderFragment.createWithFlags(getCurrentFolder(), titleId, 1).selectionListener = new CopyTask(this, ActivityHelper.toNodes(selection.items), special);
        }
    }

    /**
     * Picking the folder already shown does nothing. Otherwise the runner works on a copy of the
     * selection and then passes the items to MoveCallback, which moves them into the folder.
     */
    void moveSelectionTo(BookmarkFolder folder) {
        if (!folder.equals(getCurrentFolder())) {
            ItemActionRunner.ofList(new ArrayList(Collections.unmodifiableList(selection.items)), (BookmarksListView) super.getListView())
                    .runAllThen(new MoveCallback(this, folder));
        }
    }

    /**
     * Only bookmarks that collectBookmarks finds among the checked nodes are opened. Example: 12
     * bookmarks first show a confirmation dialog with the count, and ReloadRunnable later calls
     * applyOperation; 8 or fewer open at once.
     */
    void openSelectedItems(boolean isPrivate) {
        List list = ActivityHelper.collectBookmarks(ActivityHelper.toNodes(selection.items));
        if (list.size() > 8) {
            ConfirmDialog dialog = ConfirmDialog.newInstance(new ReloadRunnable(this, list, isPrivate), list.size());
            EventBus.post(new OpenSettingEvent(dialog));
        } else {
            applyOperation(list, isPrivate);
        }
    }

    /**
     * setMode(NORMAL) below clears selection, so the runner must work on its own copy. When the
     * runner finishes, CopyCallback reports the items to actionModeHelper through deleteItems.
     */
    void deleteSelection() {
        ItemActionRunner.ofList(new ArrayList(Collections.unmodifiableList(selection.items)), (BookmarksListView) super.getListView())
                .runAllThen(new CopyCallback(this));
        setMode(SelectionMode.NORMAL);
    }

    /**
     * A null node asks the editor for a new bookmark or folder, with the folder shown now as its
     * parent.
     */
    void createInCurrentFolder(boolean folder) {
        BookmarkEditorFactory request = new BookmarkEditorFactory(null, folder);
        request.parent = getCurrentFolder();
        EventBus.post(PathResolver.create(request.createFragment()));
    }

    /**
     * ConfirmListener returns to NORMAL only when sharing completes with a true result.
     */
    void shareSelection() {
        ShareSession.share(getActivity(), ActivityHelper.toNodes(selection.items), new ConfirmListener(this));
    }

    /**
     * Returns false and changes nothing when the flag already matches. Otherwise it updates the
     * flag and the selection, then the counter, the row and the mode. Unchecking the last entry
     * drops to NORMAL; any other change enters EDIT or stays in it, where setMode does nothing.
     */
    public final boolean setChecked(BookmarkEntry node, boolean selected) {
        if (node.checked == selected) {
            return false;
        }
        node.checked = selected;
        if (node.checked) {
            this.selection.add(node);
        } else {
            this.selection.items.remove(node);
        }
        updateActionBar(false);
        ActivityHelper.updateItemView(node, ((BookmarksListView) super.getListView()).findItemView(node), mode);
        if (!node.checked && this.selection.isEmpty()) {
            setMode(SelectionMode.NORMAL);
        } else {
            setMode(SelectionMode.EDIT);
        }
        return true;
    }

    /**
     * resetActionMode forces the counter and toolbar refresh even with nothing checked; setMode
     * passes true on entering EDIT. The two open-in-tabs buttons are enabled only when
     * collectBookmarks finds at least one bookmark among the checked nodes.
     */
    void updateActionBar(boolean resetActionMode) {
        int itemCount = this.selection.size();
        if (itemCount > 0 || resetActionMode) {
            this.barController.setText(String.valueOf(itemCount));
            updateToolbar();
        }
        boolean hasItems;
        if (!ActivityHelper.collectBookmarks(ActivityHelper.toNodes(this.selection.items)).isEmpty()) {
            hasItems = true;
        } else {
            hasItems = false;
        }
        this.headerBar.dropdownView.findViewById(ViewIds.open_tabs_button).setEnabled(hasItems);
        this.headerBar.dropdownView.findViewById(ViewIds.open_private_tabs_button).setEnabled(hasItems);
        refreshPinnedItem();
    }

    /**
     * Rebinds the first row only when its type is locked. It does nothing for an empty list, for a
     * first entry that is not locked, or when findItemView has no view for the entry.
     */
    final void refreshPinnedItem() {
        BookmarkEntry entry;
        if (getAdapter().isEmpty() || !(entry = getAdapter().getEntry(0)).type.locked) {
            entry = null;
        }
        if (entry != null) {
            FrameLayout layout = ((BookmarksListView) super.getListView()).findItemView(entry);
            if (layout != null) {
                ActivityHelper.bindItemView(entry, layout, this, getDraggedEntry(), mode);
            }
        }
    }

    @Override
    protected final BaseBookmarkAdapter createAdapter() {
        // Each new adapter replaces the old one as the selection's observed data source, and the
        // old one is unregistered first, so the selection never observes two adapters.
        BookmarkAdapter adapter = new BookmarkAdapter(this, (byte) 0);
        BookmarkSelection selection = this.selection;
        if (selection.adapter != null) {
            selection.adapter.unregisterDataSetObserver(selection);
        }
        selection.adapter = adapter;
        selection.adapter.registerDataSetObserver(selection);
        return adapter;
    }

    protected final BookmarkAdapter getAdapter() {
        return (BookmarkAdapter) super.getAdapter();
    }

    @Override
    protected final ListView findListView(View view) {
        return (ListView) view.findViewById(ViewIds.bookmarks_list);
    }

    /**
     * In NORMAL a tap opens the entry's node. In EDIT it toggles the entry only if it is
     * selectable, so taps on other rows do nothing there.
     */
    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        BookmarkEntry entry = ActivityHelper.getEntry(view);
        switch (this.mode) {
            case NORMAL:
                navigateTo(entry.node);
                return;
            case EDIT:
                if (entry.isSelectable()) {
                    setChecked(entry, !entry.checked);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * A long press on a selectable entry always checks it and consumes the press. A drag starts
     * only for a NORMAL-type entry when nothing is checked yet or when it is the sole checked
     * entry. Example: with two entries checked, a long press only adds a check.
     */
    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        boolean z = false;
        BookmarkEntry entry = ActivityHelper.getEntry(view);
        if (entry.isSelectable()) {
            int count = this.selection.size();
            if (count == 0 || (count == 1 && entry.checked)) {
                if (entry.type == BookmarkType.NORMAL) {
                    z = true;
                }
                if (z) {
                    this.dragEffect.onStart(view, entry);
                }
            }
            // Consumes the press of a selectable entry, so no item click follows.
            setChecked(entry, true);
            z = true;
        }
        return z;
    }

    @Override
    protected final void onViewInflated(View view, LayoutInflater layoutInflater, Bundle bundle) {
        super.onViewInflated(view, layoutInflater, bundle);
        // The selection toolbar is inflated before the three buttons are looked up in
        // barController; updateToolbar needs these buttons.
        layoutInflater.inflate(LayoutIds.selection_toolbar, this.contentContainer, true);
        this.deleteButton = (ImageView) this.barController.findView(ViewIds.delete_button);
        this.editButton = (ImageView) this.barController.findView(ViewIds.edit_button);
        this.shareButton = (ImageView) this.barController.findView(ViewIds.share_button);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View onCreateView = super.onCreateView(inflater, viewGroup, bundle);
        // The normal toolbar view is added first and the edit bar view after it.
        this.contentContainer.addView(this.footerBar.dropdownView);
        this.contentContainer.addView(this.headerBar.dropdownView);
        return onCreateView;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Attach and detach are announced on the event bus; detach posts before the base detach
        // runs.
        EventBus.post(new BookmarksAttachedEvent());
    }

    @Override
    public final void onDetach() {
        EventBus.post(new BookmarksDetachedEvent());
        super.onDetach();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // Order matters: the list and adapter come from the base onViewCreated, and the drag
        // effect needs dragArea. Its listener is the filtered target, so only BookmarkEntry drags
        // reach BookmarkDragTarget.
        super.onViewCreated(view, bundle);
        BookmarksListView listView = (BookmarksListView) super.getListView();
        BookmarkAdapter adapter = (BookmarkAdapter) super.getAdapter();
        this.actionModeHelper = SelectionController.create(getActivity(), new DropCallback(this, adapter), adapter, true);
        this.swipeListener = SwipeDismissTouchListener.create(listView, new BookmarkSelectionHandler(this, (byte) 0)).setScrollListener(listView, createScrollListener());
        this.dragEffect = DragEffect.create(listView, this.dragArea);
        this.effectListener = FilteredEffectListener.wrap(new BookmarkDragTarget(this, this.dragArea), new BookmarkFilter(this));
        this.dragEffect.listener = this.effectListener;
    }

    final BookmarksListView getBookmarksListView() {
        return (BookmarksListView) super.getListView();
    }

    @Override
    protected final void refreshList() {
        // After each refresh, pending swipe animations are cancelled, action mode is dismissed and
        // the footer buttons are recomputed for the new contents.
        super.refreshList();
        if (this.swipeListener != null) {
            this.swipeListener.cancelPendingAnimations();
        }
        if (this.actionModeHelper != null) {
            this.actionModeHelper.dismiss();
        }
        updateFooterButtons();
    }

    /**
     * Nothing changes when no folder is set. In a special folder, new bookmark and new folder are
     * disabled and select is enabled whenever the list has entries. Elsewhere both new buttons are
     * enabled, and select is disabled only when the folder is empty or its single entry is the
     * parent node or a special folder. Example: one bookmark row enables select; a lone parent row
     * disables it.
     */
    final void updateFooterButtons() {
        boolean enabled = true;
        BookmarkFolder folder = getCurrentFolder();
        if (folder != null) {
            boolean z;
            boolean z2;
            View contentView;
            BookmarkAdapter adapter = (BookmarkAdapter) super.getAdapter();
            if (ActivityHelper.isSpecialFolder((BookmarkNode) folder)) {
                z = false;
                z2 = adapter.isEmpty();
            } else {
                int count = adapter.getCount();
                if (count > 1) {
                    z2 = false;
                    z = true;
                } else if (count > 0) {
                    z = true;
                    z2 = isParentNode(adapter.getEntry(0).node) || ActivityHelper.isSpecialFolder(adapter.getEntry(0).node);
                } else {
                    z = true;
                    z2 = true;
                }
            }
            contentView = this.footerBar.dropdownView;
            contentView.findViewById(ViewIds.new_bookmark_button).setEnabled(z);
            contentView.findViewById(ViewIds.new_folder_button).setEnabled(z);
            contentView.findViewById(ViewIds.select_button).setEnabled(z2 ? false : enabled);
        }
    }

    @Override
    public final void onDestroy() {
        // The drag effect is released and effectListener cleared, so getDraggedEntry returns null
        // afterwards.
        if (this.swipeListener != null) {
            this.swipeListener.cancelPendingAnimations();
        }
        if (this.dragEffect != null) {
            this.dragEffect.release();
            this.dragEffect = null;
        }
        this.effectListener = null;
        this.actionModeHelper.dismiss();
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        // A removal still pending is made final while the list and its footer exist; the footer
        // goes with the view.
        this.actionModeHelper.dismiss();
        super.onDestroyView();
    }

    final BookmarkEntry getDraggedEntry() {
        // Null once onDestroy has cleared the listener; otherwise the entry recorded by the drag
        // target.
        return this.effectListener == null ? null : ((BookmarkDragTarget) this.effectListener.delegate).draggedEntry;
    }

    @Override
    public final void updateVisibility() {
        // Any visibility update first drops pending swipes and action mode, then clears the
        // selection by returning to NORMAL before the base class acts.
        if (this.swipeListener != null) {
            this.swipeListener.cancelPendingAnimations();
        }
        if (this.actionModeHelper != null) {
            this.actionModeHelper.dismiss();
        }
        setMode(SelectionMode.NORMAL);
        super.updateVisibility();
    }

    /**
     * Does nothing when the mode is unchanged. Entering EDIT dismisses action mode, and swiping is
     * enabled only in NORMAL. Entering NORMAL unchecks and clears every selected entry. Every
     * adapter row is then restyled. host.hidden tracks which bar shows: false in NORMAL, true in
     * EDIT, and the crossfade runs only when that flag flips.
     */
    final void setMode(SelectionMode selectionMode) {
        if (this.mode != selectionMode) {
            this.mode = selectionMode;
            if (this.mode == SelectionMode.EDIT) {
                this.actionModeHelper.dismiss();
            }
            ((BookmarksListView) super.getListView()).setOnTouchListener(this.mode == SelectionMode.NORMAL ? this.swipeListener : null);
            if (this.mode == SelectionMode.NORMAL) {
                // The flags are reset through a read-only view before clear() empties the list
                // itself.
                Iterator it = Collections.unmodifiableList(this.selection.items).iterator();
                while (it.hasNext()) {
                    ((BookmarkEntry) it.next()).checked = false;
                }
                this.selection.clear();
                refreshPinnedItem();
            }
            Iterator it2 = ((BookmarkAdapter) super.getAdapter()).getEntries().iterator();
            while (it2.hasNext()) {
                BookmarkEntry entry2 = (BookmarkEntry) it2.next();
                ActivityHelper.updateItemView(entry2, ((BookmarksListView) super.getListView()).findItemView(entry2), this.mode);
            }
            ToolbarItem bar;
            switch (this.mode) {
                case NORMAL:
                    bar = this.host;
                    if (bar.hidden) {
                        bar.hidden = false;
                        if (bar.next.buttonConfig != null) {
                            bar.next.buttonConfig.isToggleable();
                        }
                        bar.crossfade(bar, bar.next);
                        return;
                    }
                    return;
                case EDIT:
                    updateActionBar(true);
                    updateToolbar();
                    bar = this.host;
                    if (!bar.hidden) {
                        bar.hidden = true;
                        if (bar.buttonConfig != null) {
                            bar.buttonConfig.isToggleable();
                        }
                        bar.crossfade(bar.next, bar);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * A request to show stops if headerBar.isToggleable() returns true. Otherwise, a non-NORMAL
     * mode is left instead of showing, so a later request is needed to reach the base class. Then
     * footerBar.isToggleable() can stop it. A request to hide calls footerBar.isToggleable() and
     * always reaches the base class.
     */
    @Override
    public final void requestVisibility(boolean z) {
        if (z) {
            if (this.headerBar.isToggleable()) {
                return;
            }
            if (this.mode != SelectionMode.NORMAL) {
                setMode(SelectionMode.NORMAL);
                return;
            }
            if (this.footerBar.isToggleable()) {
                return;
            }
        } else {
            this.footerBar.isToggleable();
        }
        super.requestVisibility(z);
    }

    @Override
    protected final void goBack() {
        this.headerBar.isToggleable();
        // Stepping back to the parent folder happens only after returning to NORMAL.
        if (this.mode != SelectionMode.NORMAL) {
            setMode(SelectionMode.NORMAL);
        }
        this.footerBar.isToggleable();
        super.goBack();
    }

    /**
     * Delete and share are hidden in special folders (8 is View.GONE, 0 is View.VISIBLE). Delete
     * is enabled once anything is checked. Edit is enabled only when every checked entry is of
     * type NORMAL or ANDROID_BOOKMARK. It shows the move icon in special folders or with more than
     * one entry checked, and the edit icon otherwise. Example: two checked bookmarks in an
     * ordinary folder show the move icon, enabled.
     */
    void updateToolbar() {
        boolean shareable = true;
        Iterator it;
        if (ActivityHelper.isSpecialFolder((BookmarkNode) getCurrentFolder())) {
            this.deleteButton.setVisibility(8);
        } else {
            this.deleteButton.setVisibility(0);
            ImageView imageView = this.deleteButton;
            boolean b = this.selection.isEmpty();
            imageView.setEnabled(!b);
        }
        boolean z;
        if (!this.selection.items.isEmpty()) {
            z = true;
            it = this.selection.items.iterator();
            while (it.hasNext()) {
                BookmarkEntry entry = (BookmarkEntry) it.next();
                if (entry.type != BookmarkType.NORMAL && entry.type != BookmarkType.ANDROID_BOOKMARK) {
                    z = false;
                    break;
                }
            }
        } else {
            z = false;
        }
        this.editButton.setImageDrawable(IconDrawables.loadDrawable(getActivity(), ActivityHelper.isSpecialFolder((BookmarkNode) getCurrentFolder()) ? LayoutIds.ic_move : this.selection.size() > 1 ? LayoutIds.ic_move : LayoutIds.ic_edit));
        this.editButton.setEnabled(z);
        if (ActivityHelper.isSpecialFolder((BookmarkNode) getCurrentFolder())) {
            this.shareButton.setVisibility(8);
            return;
        }
        this.shareButton.setVisibility(0);
        ImageView imageView2 = this.shareButton;
        it = Collections.unmodifiableList(this.selection.items).iterator();
        BookmarkEntry entry2;
        // Enabled once any selected entry is a bookmark or a folder holding bookmarks.
        do {
            if (!it.hasNext()) {
                shareable = false;
                break;
            }
            entry2 = (BookmarkEntry) it.next();
        } while (entry2.isFolder() && !hasBookmarks((BookmarkFolder) entry2.node));
        imageView2.setEnabled(shareable);
    }

    /**
     * Depth-first search that returns true at the first non-folder node at any depth, so a folder
     * holding only empty subfolders gives false.
     */
    private static boolean hasBookmarks(BookmarkFolder bookmarkFolder) {
        Iterator it = bookmarkFolder.getChildren().iterator();
        while (it.hasNext()) {
            BookmarkNode next = (BookmarkNode) it.next();
            if (!next.isFolder()) {
                return true;
            }
            if (hasBookmarks((BookmarkFolder) next)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onHidden() {
        // Toggles the bar of the current mode: the footer in NORMAL, the header in EDIT.
        switch (this.mode) {
            case NORMAL:
                this.footerBar.toggle();
                return;
            case EDIT:
                this.headerBar.toggle();
                return;
            default:
                return;
        }
    }

    public final BookmarkManager getManager() {
        // history is cast, so it must be a BookmarkManager for this call to succeed.
        return (BookmarkManager) this.history;
    }

    /**
     * The private flag selects PRIVATE or DEFAULT browser mode. When the tab disposition setting
     * is NEW_TAB, tabs open in the foreground through runAfterClose. Otherwise they open in the
     * background on a later pass of this thread's Looper, and the fragment returns to NORMAL at
     * once.
     */
    final void applyOperation(List list, boolean isPrivate) {
        BrowserMode browserMode;
        if (isPrivate) {
            browserMode = BrowserMode.PRIVATE;
        } else {
            browserMode = BrowserMode.DEFAULT;
        }
        final boolean foreground = AppSettings.getInstance().getTabDisposition() == NetworkState2.NEW_TAB;
        ApplyOperationRunnable applyOperationRunnable = new ApplyOperationRunnable(this, list, browserMode, foreground);
        if (foreground) {
            runAfterClose(applyOperationRunnable);
        } else {
            new Handler().post(applyOperationRunnable);
            setMode(SelectionMode.NORMAL);
        }
    }

    /**
     * Rebuilds the selection from every selectable adapter entry. Only when something was selected
     * does it refresh the bar and restyle the visible child views. It restyles them here because
     * setMode(EDIT) does nothing when the mode is already EDIT. With nothing selectable, the mode
     * stays as it was.
     */
    final void selectAll() {
        this.selection.clear();
        BookmarkAdapter adapter = (BookmarkAdapter) super.getAdapter();
        for (BookmarkEntry bookmarkEntry : (List<BookmarkEntry>) adapter.getEntries()) {
            if (bookmarkEntry.isSelectable()) {
                bookmarkEntry.checked = true;
                this.selection.add(bookmarkEntry);
            }
        }
        if (!this.selection.isEmpty()) {
            updateActionBar(false);
            BookmarksListView listView = (BookmarksListView) super.getListView();
            int childCount = listView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                ActivityHelper.updateChildView(listView.getChildAt(i), this.mode);
            }
            setMode(SelectionMode.EDIT);
        }
    }
}
