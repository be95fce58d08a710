/*
 * Settings screen that shows the download disposition toggle and the current download folder and
 * lets the user pick a new folder. The path comes from the downloads_location setting. A
 * SettingsSubscriber, registered from onCreate to onDestroy, redraws the disposition button or the
 * path whenever those settings change, including after the folder picker writes a new value.
 * Clicking close pops the back stack; clicking the location row opens a folder browser.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.custom_views.DialogContainer;
import com.opera.android.settings.StatusButton;

public final class DownloadLocationFragment2 extends SettingsFragment implements View.OnClickListener, StateProvider {
	private final ViewBuilder layoutBinder;
	/**
	 * Path shown in the location row and used as the browser's starting folder; it is "/" until
	 * onCreate reads the setting.
	 */
	private String locationText;
	private SettingsSubscriber settingsSubscriber;
	StatusButton dispositionButton;
	private View contentView;
	private View locationRow;

	public DownloadLocationFragment2() {
		this.locationText = "/";
		// Uses the shared fragment layout and routes clicks on the toolbar id to onClick.
		this.layoutBinder = ViewBuilder.forLayout(LayoutIds.fragmentLayout).setClickListener(LayoutIds.locationToolbarId, this, true);
	}

	public static DownloadLocationFragment2 newInstance() {
		return new DownloadLocationFragment2();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.settingsSubscriber = new SettingsSubscriber(this, (byte) 0);
		// Unregistered again in onDestroy().
		EventBus.register(this.settingsSubscriber);
		// Runs before any view exists; refreshLocation then skips the row update, and onCreateView
		// shows the value read here.
		this.refreshLocation();
	}

	@Override
	public final void onDestroy() {
		EventBus.unregister(this.settingsSubscriber);
		super.onDestroy();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = this.layoutBinder.inflate(inflater, container);
		ViewGroup contentContainer = (ViewGroup) root.findViewById(ViewIds.contentContainerId);
		new SelectionHelper();
		this.contentView = inflater.inflate(LayoutIds.locationLayout, contentContainer, false);
		contentContainer.addView(this.contentView);
		this.dispositionButton = (StatusButton) this.contentView.findViewById(ViewIds.statusButtonId);
		this.bindStatusButton(this.dispositionButton);
		this.locationRow = this.contentView.findViewById(ViewIds.locationRowId);
		this.locationRow.setOnClickListener(this);
		((TextView) this.locationRow.findViewById(ViewIds.locationTitleId)).setText(LayoutIds.locationLabelText);
		((TextView) this.locationRow.findViewById(ViewIds.locationTextId)).setText(this.locationText);
		// On tablets the root is a dialog container; this fragment becomes its dismiss guard and
		// its background is removed.
		if (Dimens.isTablet()) {
			DialogContainer dialog = (DialogContainer) root;
			dialog.dismissGuard = this;
			ViewUtils.setBackground((View) dialog, (Drawable) null);
		}

		return root;
	}

	public final void onClick(View view) {
		int viewId = view.getId();
		if (viewId == ViewIds.closeId) {
			this.getFragmentManager().popBackStackImmediate();
		} else if (viewId == ViewIds.locationRowId) {
			// The picker's listener only writes the setting; the registered subscriber then
			// refreshes the row.
			FileBrowserRoot.newInstance(this.locationText).selectionListener = new LocationCallback(this);
		}

	}

	/**
	 * Pops every back stack entry above the first one and always returns false.
	 */
	public final boolean isReady() {
		android.support.v4.app.FragmentManager manager = this.getFragmentManager();

		while (manager.getBackStackEntryCount() > 1) {
			manager.popBackStackImmediate();
		}

		return false;
	}

	/**
	 * Called from onCreate and by the settings subscriber; the row is only updated once
	 * onCreateView has created it.
	 */
	final void refreshLocation() {
		this.locationText = AppSettings.getInstance().getString("downloads_location");
		if (this.locationRow != null) {
			((TextView) this.locationRow.findViewById(ViewIds.locationTextId)).setText(this.locationText);
		}

	}
}
