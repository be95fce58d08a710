/*
 * Lets the user rename a download and choose its folder. The name field and folder label start
 * from the download's file, and the Save button is enabled only while the download is available,
 * the name is non-empty and the folder is writable or can be created. Saving detects a clashing
 * file or another download of the same target, asks through ActionDialog unless overwrite is set,
 * records the folder as the downloads_location setting, points the download at the new file and
 * posts a DownloadHolder. eventReceiver is registered in onCreate and unregistered in onDestroy.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;

public final class DownloadLocationFragment extends BaseFragment {
    private TextView pathView;
    private View folderButton;
    private View saveButton;
    final Download download;
    final ReloadOnEventSubscriber eventReceiver;
    final DownloadManager downloadManager;
    EditText nameInput;
    /**
     * Path last loaded into the fields; reloadFromDownload compares against it to skip unchanged
     * downloads.
     */
    String currentPath;
    /**
     * Folder picked by the user; when null, getFolderPath falls back to the downloads_location
     * setting.
     */
    File selectedFolder;
    /**
     * Callback waiting on the download becoming available; cleared when it runs or when the view
     * is destroyed.
     */
    Runnable pendingCheck;

    /**
     * File.equals compares paths, so picking the same folder again does not relabel or recheck
     * Save.
     */
    void setFolder(File folder) {
        if (this.selectedFolder == null || !this.selectedFolder.equals(folder)) {
            this.selectedFolder = folder;
            this.updateFolderLabel();
        }
    }

    // Asks before replacing an existing file or another download of the same file unless overwrite is set.
    void save(boolean overwrite) {
        String name = this.nameInput.getText().toString();
        File targetFile = new File(this.getFolderPath(), name);
        DownloadManager downloadManager = this.downloadManager;
        Download sourceDownload = this.download;
        // A download missing from the manager's list is never checked against other downloads,
        // only against the file on disk.
        int idx = downloadManager.downloads.indexOf(sourceDownload);
        Download otherDownload;
        if (idx < 0) {
            otherDownload = null;
        } else {
            idx++;
            otherDownload = downloadManager.findDownload(targetFile, idx);
        }
        // Keeping the current file name never counts as a file clash; a different name clashes
        // only if that file already exists.
        boolean fileConflict = !this.download.file.equals(targetFile) && targetFile.exists();
        boolean conflict = otherDownload != null && otherDownload != this.download;
        if (conflict || fileConflict) {
            // Without overwrite the dialog is shown and nothing is changed; one
            // ConfirmClickListener3 serves both buttons.
            if (!overwrite) {
                ActionDialog dlg = new ActionDialog(this.getActivity());
                ConfirmClickListener3 confirmListener = new ConfirmClickListener3(this, (byte)0);
                dlg.setPositiveButton(LayoutIds.confirmButtonLabel, confirmListener);
                dlg.setNegativeButton(LayoutIds.cancelButtonLabel, confirmListener);
                dlg.setTitle(LayoutIds.fileExistsTitle);
                int resId = LayoutIds.fileExistsMessage;
                Object[] arrobject = {targetFile.getName()};
                dlg.setMessage(dlg.getContext().getString(resId, arrobject));
                dlg.show();
                return;
            }
            // With overwrite, the other download of the same target is paused and the existing
            // file deleted before this download takes the name.
            if (conflict) {
                this.downloadManager.pauseDownload(otherDownload);
            }
            if (fileConflict) {
                targetFile.delete();
            }
        }
        // The folder is stored only when one is selected, and written only when it differs from
        // the stored value.
        if (this.selectedFolder != null) {
            SettingsManager settings = AppSettings.getSettings();
            String target = this.selectedFolder.getPath();
            if (!TextUtils.equals(target, settings.getString("downloads_location"))) {
                settings.putString("downloads_location", target);
            }
        }
        this.eventReceiver.enabled = false;
        if (!this.download.file.equals(targetFile)) {
            sourceDownload = this.download;
            if (!targetFile.equals(sourceDownload.file)) {
                File previous = sourceDownload.file;
                sourceDownload.file = targetFile;
                File file = sourceDownload.file;
            }
        }
        // The same download object is posted, now carrying the new file.
        EventBus.post(new DownloadHolder(this.download, (byte)0));
        this.updateVisibility();
    }

    /**
     * Fields are refreshed only when the download's path changed, so text the user is typing
     * survives events about an unchanged download.
     */
    void reloadFromDownload() {
        if (!TextUtils.equals(this.currentPath, this.download.file.getPath())) {
            this.currentPath = this.download.file.getPath();
            this.nameInput.setText(this.download.file.getName());
            this.setFolder(this.download.file.getParentFile());
        }
    }

    /**
     * The toolbar item built from FeatureProvider gets no icon and hidden text; onCreateView later
     * writes the file size into fileSizeItem.
     */
    private DownloadLocationFragment(Download download) {
        super(LayoutIds.downloadDialogLayout, LayoutIds.downloadDialogTitle, false);
        this.eventReceiver = new ReloadOnEventSubscriber(this, (byte)0);
        this.downloadManager = ServiceLocator.getDownloadManager();
        this.download = download;
        ToolbarItem toolbarItem = this.host.setOnInflateListener(ToolbarItemFactory.fromProvider(new FeatureProvider((byte)0)));
        toolbarItem.iconResId = 0;
        toolbarItem.textVisible = false;
    }

    public static DownloadLocationFragment newInstance(Download download) {
        return new DownloadLocationFragment(download);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getParentFile returns null for a path with no parent, in which case getFolderPath uses
        // the stored setting.
        this.selectedFolder = this.download.file.getParentFile();
        this.currentPath = this.download.file.getPath();
        EventBus.register(this.eventReceiver);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        inflater.inflate(LayoutIds.downloadLocationContent, this.contentContainer);
        File file = this.download.file;
        this.nameInput = (EditText) this.contentContainer.findViewById(ViewIds.fileNameInput);
        this.nameInput.setText(file.getName());
        this.nameInput.addTextChangedListener(new RefreshTextWatcher(this, (byte)0));
        this.pathView = (TextView) this.contentContainer.findViewById(ViewIds.folderName);
        this.pathView.setOnClickListener(new FolderClickListener(this));
        // This field holds the cancel view, whose listener runs updateVisibility.
        this.folderButton = this.contentContainer.findViewById(ViewIds.cancelButton);
        this.folderButton.setOnClickListener(new DismissClickListener2(this));
        this.saveButton = this.contentContainer.findViewById(ViewIds.saveButton);
        this.saveButton.setOnClickListener(new SaveClickListener2(this));
        // While the download is unavailable, Save stays off and LocationUpdateRunnable is handed
        // over as completionCallback; when it runs it re-evaluates Save.
        if (!this.download.available) {
            this.saveButton.setEnabled(false);
            this.pendingCheck = new LocationUpdateRunnable(this);
            Download download = this.download;
            Runnable callback = this.pendingCheck;
            if (download.available) {
                callback.run();
            } else {
                download.completionCallback = callback;
            }
        }
        long totalSize = this.download.totalBytes;
        // The size label is filled only when the total size is known.
        if (totalSize > 0L) {
            ((TextView)this.host.findView(ViewIds.fileSizeItem)).setText(ActivityHelper.formatBytes(this.getActivity(), totalSize));
        }
        this.updateFolderLabel();
        return view;
    }

    private void updateFolderLabel() {
        // A null folder gives a null label, which leaves the text empty.
        String label = this.selectedFolder == null ? null : this.selectedFolder.getName();
        this.pathView.setText(label);
        this.updateSaveButton();
    }

    final String getFolderPath() {
        return this.selectedFolder != null ? this.selectedFolder.getPath() : AppSettings.getSettings().getString("downloads_location");
    }

    final void updateSaveButton() {
        boolean enabled = false;
        if (this.download.available && !TextUtils.isEmpty(this.nameInput.getText())) {
            File folder = new File(this.getFolderPath());
            // An existing folder must be writable; a missing one is judged by
            // FileUtils.canWriteTo. A non-empty name in a read-only folder keeps Save disabled.
            enabled = folder.exists() ? folder.canWrite() : FileUtils.canWriteTo(folder);
        }
        this.saveButton.setEnabled(enabled);
    }

    @Override
    public final void onDestroyView() {
        // The download's completion callback is dropped with the view, since
        // LocationUpdateRunnable would touch nameInput and saveButton after they are gone;
        // whatever callback the download holds is cleared.
        if (this.pendingCheck != null) {
            Download download = this.download;
            Runnable callback = this.pendingCheck;
            if (download.completionCallback != null) {
                download.completionCallback = null;
            }
            this.pendingCheck = null;
        }
        super.onDestroyView();
    }

    @Override
    public final void onDestroy() {
        EventBus.unregister(this.eventReceiver);
        super.onDestroy();
    }
}
