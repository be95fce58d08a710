/*
 * Lets the user file the current page into a bookmark folder. The fragment builds its view in
 * code: a single-line title field, then a horizontal row with one button per folder and a final
 * button for the folder picker. The folders come from a depth-first walk of the model's root
 * folder, re-sorted by DescendingDateComparator. The view fields exist only between onCreateView
 * and onDestroyView, and folderListener is registered with the model for that same span. The
 * static accessors and close give the nested click handlers, and other helpers given this
 * fragment, access to that state.
 */
package com.opera.android;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ActivityHelper;
import unnamed.AddToFragmentListener;
import unnamed.BaseFragment;
import unnamed.BookmarkFolder;
import unnamed.BookmarkFolderFragment;
import unnamed.BookmarkNode;
import unnamed.DescendingDateComparator;
import unnamed.EventBus;
import unnamed.FocusWindowListener;
import unnamed.HistoryModel;
import unnamed.ItemEntry;
import unnamed.LayoutIds;
import unnamed.SaveNoteCallback;
import unnamed.ScrollToEndTask;
import unnamed.ServiceLocator;

/**
 * Adds the current page to the bookmarks: a title field above a row of the bookmark folders, the
 * most recently changed first. Picking a folder from the row, or from the folder picker behind
 * the last button, posts an ItemEntry with the title and closes the fragment.
 */
public final class AddToFragment extends BaseFragment {
    /**
     * Supplies the root folder for every rebuild and the model that folderListener is registered
     * with.
     */
    private final HistoryModel model = ServiceLocator.getSessionManager();
    /**
     * One instance for the fragment's whole life, so onDestroyView unregisters the same object
     * that onCreateView registered.
     */
    private final AddToFragmentListener folderListener = new AddToFragmentListener(this);
    /**
     * titleField, scrollView and folderRow are null outside the view's lifetime; refresh checks
     * folderRow to detect that.
     */
    private EditText titleField;
    private HorizontalScrollView scrollView;
    private LinearLayout folderRow;

    /**
     * The base class receives the layout id; the content built in onCreateView is added to its
     * contentContainer.
     */
    public AddToFragment() {
        super(LayoutIds.bookmarks_add_title);
    }

    /** The title field starts with title, the current page's title. */
    public static AddToFragment newInstance(String title) {
        // The title goes through the arguments bundle under "title", the same key onCreateView
        // reads, so it is still there when the platform recreates the fragment through the
        // no-argument constructor.
        AddToFragment fragment = new AddToFragment();
        Bundle arguments = new Bundle();
        arguments.putString("title", title);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        this.titleField = new EditText(getActivity());
        this.titleField.setSingleLine(true);
        // With no arguments the field is given null and shows empty text.
        this.titleField.setText(getArguments() != null ? getArguments().getString("title") : null);
        this.titleField.setOnFocusChangeListener(new FocusWindowListener(this));
        content.addView(this.titleField);
        this.scrollView = new HorizontalScrollView(getActivity());
        this.folderRow = new LinearLayout(getActivity());
        this.folderRow.setOrientation(LinearLayout.HORIZONTAL);
        this.scrollView.addView(this.folderRow);
        content.addView(this.scrollView);
        this.contentContainer.addView(content);
        // The row is filled once here, before the listener is registered, so it is never shown
        // empty.
        refresh(this);
        this.model.registerListener(this.folderListener);
        // Right-to-left layouts start scrolled to the end once the row has its width.
        this.scrollView.post(new ScrollToEndTask(this, this.scrollView));
        return root;
    }

    @Override
    public final void onDestroyView() {
        // Unregistering comes before the fields are nulled, so the model no longer holds this
        // fragment's listener once the view is gone.
        this.model.unregisterListener(this.folderListener);
        // With folderRow null, any later call to refresh returns at once until the view is created
        // again.
        this.titleField = null;
        this.scrollView = null;
        this.folderRow = null;
        super.onDestroyView();
    }

    /** Rebuilds the folder row; does nothing while the view does not exist. */
    public static void refresh(AddToFragment fragment) {
        if (fragment.folderRow == null) {
            return;
        }
        // Clearing first means repeated refreshes replace the buttons instead of appending a
        // second set.
        fragment.folderRow.removeAllViews();
        List folders = new ArrayList();
        // A null root adds nothing, so the row then holds only the picker button.
        collectFolders(fragment.model.getRootFolder(), folders);
        // Sorting replaces the tree order from the walk; nested folders can end up anywhere in the
        // row.
        Collections.sort(folders, new DescendingDateComparator(fragment));
        for (Object folder : folders) {
            Button button = new Button(fragment.getActivity());
            button.setText(ActivityHelper.getFolderTitle((BookmarkFolder) folder, fragment.getResources()));
            // Each button gets its own FolderClick bound to its folder, so no lookup is needed on
            // click.
            button.setOnClickListener(new FolderClick(fragment, (BookmarkFolder) folder));
            fragment.folderRow.addView(button);
        }
        // The picker button is added after the loop, so it is always last, even when there are no
        // folders.
        Button other = new Button(fragment.getActivity());
        other.setText(LayoutIds.chooseFolderTitle);
        other.setOnClickListener(new PickerClick(fragment));
        fragment.folderRow.addView(other);
    }

    /** Adds folder and every folder below it, depth first. */
    private static void collectFolders(BookmarkFolder folder, List out) {
        if (folder == null) {
            return;
        }
        // The parent goes in before its children. For a root holding folder A, which holds folder
        // B, the list becomes [root, A, B]; the root itself is included.
        out.add(folder);
        for (Object child : folder.getChildren()) {
            // Only folder children are descended into; URL nodes are skipped.
            if (((BookmarkNode) child).isFolder()) {
                collectFolders((BookmarkFolder) child, out);
            }
        }
    }

    public static EditText getTitleField(AddToFragment fragment) {
        return fragment.titleField;
    }

    public static HorizontalScrollView getScrollView(AddToFragment fragment) {
        return fragment.scrollView;
    }

    public static void close(AddToFragment fragment) {
        // Closing is left to the base class's updateVisibility.
        fragment.updateVisibility();
    }

    /** Saves into one folder of the row. */
    private static final class FolderClick implements View.OnClickListener {
        private final AddToFragment fragment;
        private final BookmarkFolder folder;

        FolderClick(AddToFragment fragment, BookmarkFolder folder) {
            this.fragment = fragment;
            this.folder = folder;
        }

        @Override
        public void onClick(View view) {
            // The title is read at click time, so edits made after the row was built are saved.
            EventBus.post(new ItemEntry(getTitleField(this.fragment).getText().toString(), this.folder));
            close(this.fragment);
        }
    }

    /** Opens the folder picker; SaveNoteCallback saves into the folder picked there. */
    private static final class PickerClick implements View.OnClickListener {
        private final AddToFragment fragment;

        PickerClick(AddToFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {
            // The picker starts at the model's root folder; the callback keeps this fragment so
            // the save can reach its title and close it.
            BookmarkFolderFragment.create(this.fragment.model.getRootFolder(), 0).selectionListener =
                    new SaveNoteCallback(this.fragment);
        }
    }
}
