/*
 * Drives one download's confirmation flow. createProvider builds the DownloadDialog and subscribes
 * eventSubscriber, which fills confirmed and userAccepted from bus events while the dialogs run.
 * finish then unsubscribes, starts or drops the download according to those flags, shows a toast
 * and posts a SourceHolder for the callback. The finished flag makes any later call to finish do
 * nothing.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

public final class DownloadDialogController implements TabLoader {
    public DownloadDialogController(Context context, Download dl,
            BrowserViewCallbacks callback) {
        settings = AppSettings.getSettings();
        handler = new Handler();
        eventSubscriber = new DownloadEventSubscriber(this, (byte) 0);
        this.context = context;
        download = dl;
        this.callback = callback;
    }

    final void finish() {
        if (finished)
            return;

        EventBus.unregister(eventSubscriber);
        if (confirmed) {
            download.start(true);
            // Accepted downloads get autoOpen. Otherwise a download that start() left paused is
            // resumed. One still waiting (for Wi-Fi) has not started.
            if (userAccepted)
                download.setAutoOpen(true);
            else if (download.isPaused())
                download.pause();
            // started is true only when the download can no longer resume after the steps above. A
            // download still waiting for its network gets the not-started toast.
            boolean started = !download.canResume();
            final int resId = started ? AppResources.download_started : AppResources.download_not_started;
            Toast.makeText(context, resId, Toast.LENGTH_SHORT)
                    .show();

            if (!started) {
                SettingsManager sm = settings;
                // The stored int is used as an ordinal into DispositionKind, so a value outside
                // its range throws ArrayIndexOutOfBoundsException.
                boolean manualStart = DispositionKind
                        .values()[sm.getInt("downloads_disposition")] == DispositionKind.MANUAL;
                if (manualStart)
                    handler.postDelayed(new DelayedStartTask(this), 0L);
            }
        } else {
            // An unconfirmed download is taken out of DownloadManager's list via pauseDownload.
            ServiceLocator.getDownloadManager().pauseDownload(download);
        }
        EventBus.post(new SourceHolder(callback));
        finished = true;
    }

    @Override
    public final void onCancel() {
        // With no dialog created, finish runs here; otherwise it is left to the dialog's close
        // path. The field is cleared in both cases.
        if (dialog == null)
            finish();
        dialog = null;
    }

    @Override
    public final ManagedDialog createProvider(Context context) {
        dialog = new DownloadDialog(this, context);
        EventBus.register(eventSubscriber);
        return dialog;
    }

    final Download download;
    AbstractDialogPresenter dialog;
    boolean confirmed;
    boolean userAccepted;

    private boolean finished;

    private final Context context;
    private final Handler handler;
    private final BrowserViewCallbacks callback;
    private final DownloadEventSubscriber eventSubscriber;
    final SettingsManager settings;

}
