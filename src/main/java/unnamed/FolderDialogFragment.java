/*
 * Base fragment for picking a folder: it lists the current folder's children, lets the user
 * descend by tapping an item, go up, or create a folder, and reports the choice to
 * selectionListener when OK is pressed. Subclasses supply the folder model through loadFolder,
 * createRootFolder, findFolder, createFolderAdapter, isValidName and getTitle. The folder field is
 * the shared state: item clicks, goUp and the name dialog change it and then call refresh, which
 * pushes it into the toolbar, the adapter and the OK buttons. onCreateView must run before
 * refresh, because refresh uses rootView, listView and folderAdapter.
 */
package unnamed;

import android.support.v4.app.FragmentManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.opera.android.custom_views.DialogContainer;

public abstract class FolderDialogFragment extends android.support.v4.app.Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, StateProvider, ShowHideListener {
    private final ViewBuilder fragmentDelegate;
    protected final String tag;
    public FolderItem2 folder;
    FolderListAdapter folderAdapter;
    private ListView listView;
    public FolderSelectionListener selectionListener;
    private Button okButton;
    private boolean transparent;
    ActionDialog nameDialog;
    View rootView;
    private ListenerRegistry listener;

    /**
     * Stores the resolved path, optional OK title and transparent flag as arguments, then posts
     * the fragment with transition 4099 on tablets and 4097 otherwise. An okButtonTitle of 0
     * leaves the key out, so onCreateView falls back to the default title.
     */
    public static FolderDialogFragment newInstance(FolderDialogFragment fragment, String folderPath, int okButtonTitle, boolean transparent) {
        Bundle args = new Bundle();
        String path = ActivityHelper.resolvePath(folderPath);
        args.putString("folder", path);
        if (okButtonTitle != 0) {
            args.putInt("ok-button-title", okButtonTitle);
        }

        args.putBoolean("transparent", transparent);
        fragment.setArguments(args);
        int transition = Dimens.isTablet() ? 4099 : 4097;
        EventBus.post(PathResolver.create(fragment, transition));
        return fragment;
    }

    public FolderDialogFragment() {
        this(LayoutIds.Z);
    }

    public FolderDialogFragment(int layoutId) {
        super();
        this.tag = this.getClass().getSimpleName();
        this.fragmentDelegate = ViewBuilder.forLayout(layoutId).setClickListener(0, this, true);
        // The toolbar item gets its new-folder button from FolderButtonProvider through
        // ToolbarItemFactory.
        this.fragmentDelegate.clickTarget.setOnInflateListener(ToolbarItemFactory.fromProvider(new FolderButtonProvider(this)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        // The activity is used as the registry for show/hide callbacks; the same registry is
        // unregistered in onDestroy.
        if (this.getActivity() instanceof ListenerRegistry) {
            this.listener = (ListenerRegistry)this.getActivity();
        }

        this.listener.addListener(this);
        this.rootView = this.fragmentDelegate.inflate(inflater, container);
        // Saved state takes precedence over the launch arguments; both carry the keys written by
        // newInstance and onSaveInstanceState.
        Bundle state = savedInstance;
        if (state == null) {
            state = this.getArguments();
        }

        // Taps on the root view itself are handled only when not on a tablet.
        if (!Dimens.isTablet()) {
            this.rootView.setOnClickListener(this);
        }

        this.rootView.findViewById(ViewIds.bD).setOnClickListener(this);
        this.listView = (ListView)this.rootView.findViewById(ViewIds.bH);
        this.listView.setOnItemClickListener(this);
        this.rootView.findViewById(ViewIds.bB).setOnClickListener(this);
        this.okButton = (Button)this.rootView.findViewById(ViewIds.bE);
        this.okButton.setOnClickListener(this);
        // Falls back to a default title when the bundle has no ok-button-title.
        this.okButton.setText(state.getInt("ok-button-title", LayoutIds.dU));
        this.transparent = state.getBoolean("transparent");
        this.folder = this.loadFolder(state.getString("folder"));
        // The loaded folder is kept only when it is both a header and writable; otherwise the
        // subclass's root folder replaces it.
        if (!this.folder.isHeader() || !this.folder.isWritable()) {
            this.folder = this.createRootFolder();
        }

        this.folderAdapter = this.createFolderAdapter(this.folder);
        this.listView.setAdapter(this.folderAdapter);
        // Runs only after folderAdapter and listView are set, since refresh uses both.
        this.refresh();
        // In transparent mode on tablets the root view is a DialogContainer: this fragment becomes
        // its dismissGuard and its background is removed.
        if (this.transparent && Dimens.isTablet()) {
            DialogContainer dialogContainer = (DialogContainer)this.rootView;
            dialogContainer.dismissGuard = this;
            ViewUtils.setBackground((View)dialogContainer, (Drawable)null);
        }

        View bottomView = this.rootView.findViewById(ViewIds.bA);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)bottomView.getLayoutParams();
        params.bottomMargin = this.rootView.getResources().getDimensionPixelSize(ActivityHelper.resolveResourceId(AdFilter.P));
        bottomView.setLayoutParams(params);
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        // Undoes the registration from onCreateView and closes any open name dialog so it does not
        // outlive the fragment.
        this.listener.removeListener(this);
        if (this.nameDialog != null) {
            this.nameDialog.dismiss();
        }

        super.onDestroy();
    }

    public abstract FolderItem2 createRootFolder();

    public abstract FolderItem2 loadFolder(String p1);

    @Override
    public final void onShown() {
        // Being shown again pops the top back-stack entry.
        this.popBack();
    }

    @Override
    public final void onHidden() {
    }

    public abstract FolderListAdapter createFolderAdapter(FolderItem2 p1);

    /**
     * Writability is required; a null selectionListener means writability alone decides, otherwise
     * the listener must also accept the folder. FolderListAdapter uses this to enable rows.
     */
    public final boolean isSelectable(FolderItem2 folder) {
        return folder.isWritable() && (this.selectionListener == null || this.selectionListener.isSelectable(folder));
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The current folder path, transparent mode and OK title are saved; a recreated fragment
        // resumes at that folder.
        outState.putString("folder", this.folder.getPath());
        outState.putBoolean("transparent", this.transparent);
        Bundle args = this.getArguments();
        // The OK title is copied only when one was given, matching newInstance, which omits it for
        // 0.
        if (args != null && args.containsKey("ok-button-title")) {
            outState.putInt("ok-button-title", args.getInt("ok-button-title"));
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Disabled rows, meaning headers and folders that are not selectable, are ignored; an
        // enabled row's item becomes the current folder.
        if (view.isEnabled()) {
            FolderListAdapter adapter = this.folderAdapter;
            this.folder = (FolderItem2)adapter.items.get(position);
            this.refresh();
        }

    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id: s moves up, bC and bB close the dialog, and bE reports the
        // current folder before closing.
        int id = view.getId();
        if (id == ViewIds.s) {
            this.goUp();
        } else if (id == ViewIds.bC) {
            this.popBack();
        } else if (id == ViewIds.bE) {
            // selectionListener must be set before OK is pressed; the folder is reported first,
            // then the fragment pops itself.
            FolderItem2 selected = this.folder;
            this.selectionListener.onItemPicked(selected);
            this.popBack();
        } else if (id == ViewIds.bB) {
            this.popBack();
        }

    }

    @Override
    public final boolean isReady() {
        FragmentManager host = this.getFragmentManager();

        // Unwinds the back stack down to its first entry.
        while(host.getBackStackEntryCount() > 1) {
            host.popBackStackImmediate();
        }

        // Reports false in every case, once the loop above has finished.
        return false;
    }

    private final void popBack() {
        FragmentManager host = this.getFragmentManager();
        // Removes the top back-stack entry synchronously rather than scheduling it.
        host.popBackStackImmediate();
    }

    public final void goUp() {
        // At the root nothing changes; otherwise the parent becomes current and the views are
        // rebuilt.
        if (!this.folder.isRoot()) {
            this.folder = this.folder.getParent();
            this.refresh();
        }

    }

    public abstract FolderItem2 findFolder(String p1, FolderItem2 p2);

    public abstract String getTitle();

    /**
     * At the root the toolbar shows getTitle() with no icon and is disabled with its secondary
     * part hidden; below the root it shows the folder's own title and an icon and is enabled.
     */
    public final void refresh() {
        Drawable icon;
        String title;
        if (this.folder.isRoot()) {
            title = this.getTitle();
            icon = null;
        } else {
            icon = IconDrawables.loadDrawable(this.rootView.getContext(), LayoutIds.eS);
            title = this.folder.getTitle(this.getResources());
        }

	    ToolbarItem toolbarItem = this.fragmentDelegate.clickTarget;
        toolbarItem.setText(title);
        toolbarItem.setIcon(icon);
        // Enabled state follows whether an icon was set, that is whether the folder is not the
        // root.
        toolbarItem.setEnabled(icon != null);
        toolbarItem.setSecondaryVisible(icon != null);
        this.folderAdapter.setFolder(this.folder);
        // Scrolls the list back to its top for the new contents.
        this.listView.setSelectionAfterHeaderView();
        // One isOkEnabled value drives both the toolbar's new-folder button, found by the
        // provider's view id, and the OK button.
        boolean okEnabled = this.folder.isOkEnabled();
        ToolbarItemBase buttonConfig = this.fragmentDelegate.clickTarget.buttonConfig;
        int viewId  = ViewIds.cQ;
        View actionButton = buttonConfig.container != null ? buttonConfig.container.findViewById(viewId) : null;
        actionButton.setEnabled(okEnabled);
        this.okButton.setEnabled(okEnabled);
    }

    public abstract boolean isValidName(String p1);
}
