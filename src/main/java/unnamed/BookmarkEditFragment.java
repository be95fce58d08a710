/*
 * Shows a dialog fragment for adding or editing a bookmark and its parent folder. withArguments
 * packs the bookmark and parent into the argument bundle. onCreate resolves both from the model,
 * onCreateView inflates the subclass layout and wires the title, folder, cancel and save views,
 * and onViewCreated fills in a detached bookmark passed as a parcelable. Subclasses supply
 * validation, the title text and the bookmark built on save. The bookmark counts as new whenever
 * the bookmark field is null, and the observer registered in onCreateView can null both bookmark
 * and parentFolder.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.opera.android.bookmarks.SimpleBookmark;

public abstract class BookmarkEditFragment extends BaseFragment
{

    private final int layoutResId;

    EditText titleEdit;

    Bookmark bookmark;

    BookmarkFolder parentFolder;

    FolderReference parentNodeHolder;

    private View saveButton;

    private View folderRow;

    private TextView parentLabel;

    /**
     * Both constructors called here ignore their byte argument; the observer and the watcher each
     * keep only this fragment.
     */
    private final BookmarkModelObserver bookmarkModelObserver = new BookmarkModelObserver(this, (byte) 0);

    final TextWatcher textWatcher = new FieldValidationWatcher(this, (byte) 0);

    protected final HistoryModel bookmarkModel = ServiceLocator.getSessionManager();

    protected BookmarkEditFragment(int layoutResId)
    {
        super(LayoutIds.dialog_fragment, 0);
        // parentNodeHolder is what SaveClickListener resolves when parentFolder has been cleared;
        // setParentFolder replaces it with a reference to the chosen folder.
        parentNodeHolder = FolderReference.createDefault();
        this.layoutResId = layoutResId;
    }

    /**
     * A bookmark in the model is stored by id under "bookmark-id". A detached one, as judged by
     * ActivityHelper.isDetached, is stored as a SimpleBookmark parcelable under "bookmark", which
     * onCreate ignores and onViewCreated passes to onBookmarkLoaded. With both arguments null the
     * bundle is empty, and the fragment opens as a new bookmark in the root folder.
     */
    static BookmarkEditFragment withArguments(Bookmark bookmark, BookmarkFolder parent, BookmarkEditFragment fragment)
    {
        Bundle arguments = new Bundle();
        if (bookmark != null)
        {
            if (!ActivityHelper.isDetached(bookmark))
            {
                arguments.putLong("bookmark-id", bookmark.getId());
            } else
            {
                arguments.putParcelable("bookmark", SimpleBookmark.fromBookmark(bookmark));
            }
        }
        if (parent != null)
        {
            arguments.putLong("bookmark-parent", parent.getId());
        }
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // -1 marks an absent key. When an id is given, the parent comes from the bookmark itself
        // and "bookmark-parent" is ignored. If the id no longer resolves, bookmark stays null, so
        // the fragment acts as a new bookmark in the root folder.
        long bookmarkId = arguments.getLong("bookmark-id", -1L);
        BookmarkFolder parent;
        if (bookmarkId != -1L)
        {
            bookmark = bookmarkModel.getBookmark(bookmarkId);
            parent = bookmark != null ? bookmark.getParentFolder() : null;
        } else
        {
            long parentId = arguments.getLong("bookmark-parent", -1L);
            // The cast assumes the stored parent id names a folder.
            parent = parentId != -1L ? (BookmarkFolder)bookmarkModel.getBookmark(parentId) : null;
        }
        if (parent == null)
        {
            parent = bookmarkModel.getRootFolder();
        }
        // Besides storing the folder, this builds parentNodeHolder; the label update inside does
        // nothing yet because parentLabel is null until onCreateView.
        setParentFolder(parent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The subclass layout must contain title_edit, folder_container, folder_label,
        // cancel_button and save_button, or a lookup below returns null and the next call on it
        // throws.
        inflater.inflate(layoutResId, contentContainer);
        titleEdit = (EditText)contentContainer.findViewById(ViewIds.title_edit);
        if (!isNewBookmark())
        {
            titleEdit.setText(getTitleText());
        }
        // The watcher is added after the prefill on purpose: afterTextChanged calls
        // updateSaveButton, and saveButton is only found further down, so an earlier listener
        // would hit a null saveButton.
        titleEdit.addTextChangedListener(textWatcher);
        View folderViewGroup = contentContainer.findViewById(ViewIds.folder_container);
        parentLabel = (TextView)contentContainer.findViewById(ViewIds.folder_label);
        updateParentLabel();
        parentLabel.setOnClickListener(new FolderPickClickListener(this));
        // The folder chooser is shown only when editing; a new bookmark goes into the parent
        // resolved in onCreate.
        folderViewGroup.setVisibility(!isNewBookmark() ? View.VISIBLE : View.GONE);
        // folderRow holds the cancel_button view; a click calls updateVisibility on this fragment.
        folderRow = contentContainer.findViewById(ViewIds.cancel_button);
        folderRow.setOnClickListener(new DismissClickListener(this));
        saveButton = contentContainer.findViewById(ViewIds.save_button);
        saveButton.setOnClickListener(new SaveClickListener(this));
        // Registration lasts until onDestroy, not until the view is destroyed.
        bookmarkModel.registerListener(bookmarkModelObserver);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState == null)
        {
            // The parcelable stays in the arguments, so this check keeps it from being applied
            // again when the state is restored.
            Parcelable extraBookmark = getArguments().getParcelable("bookmark");
            if (extraBookmark instanceof Bookmark)
            {
                onBookmarkLoaded((Bookmark)extraBookmark);
            }
        }
        if (isNewBookmark())
        {
            ViewUtils.showKeyboard(titleEdit);
        }
        // Sets the initial enabled state once the fields are filled, which needs saveButton from
        // onCreateView.
        updateSaveButton();
    }

    @Override
    public final void onDestroy()
    {
        bookmarkModel.unregisterListener(bookmarkModelObserver);
        super.onDestroy();
    }

    protected abstract boolean isInputValid();

    protected abstract Bookmark buildBookmark(String title, Bookmark bookmark);

    protected abstract String getTitleText();

    protected void onBookmarkLoaded(Bookmark bookmark)
    {
        titleEdit.setText(getTitleText());
    }



    protected final void updateSaveButton()
    {
        // Runs on every edit of a watched field through FieldValidationWatcher, and once from
        // onViewCreated.
        saveButton.setEnabled(isInputValid());
    }

    private void updateParentLabel()
    {
        if (parentLabel != null)
        {
            // The root folder shows a fixed string resource instead of its own title.
            if (!parentFolder.isRoot())
            {
                parentLabel.setText(ActivityHelper.getFolderTitle(parentFolder, getResources()));
            } else
            {
                parentLabel.setText(LayoutIds.bookmarks_root_folder);
            }
        }
    }

    protected final boolean isNewBookmark()
    {
        return bookmark == null;
    }

    protected Bookmark getBookmark()
    {
        return bookmark;
    }

    void setParentFolder(BookmarkFolder parent)
    {
        // Passing the same instance does nothing. Because the observer nulls parentFolder without
        // touching parentNodeHolder, the holder keeps the last chosen folder for
        // SaveClickListener.
        if (parentFolder != parent)
        {
            parentFolder = parent;
            parentNodeHolder = FolderReference.of(parentFolder);
            updateParentLabel();
        }
    }



}
