/*
 * Caches the views of one download list row, looking each one up by id once in the constructor so
 * callers can reuse them without repeated findViewById calls. The views are the title, status,
 * progress bar, size, the button container and two buttons. An id missing from the row leaves that
 * field null, and a view of another type makes its cast throw ClassCastException.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.opera.android.custom_views.FramelessButton;

public final class DownloadViewHolder {
    public DownloadViewHolder(View view) {
        titleView = (TextView) view.findViewById(ViewIds.download_title);
        statusView = (TextView) view.findViewById(ViewIds.download_status);
        progressBar = (ProgressBar) view.findViewById(ViewIds.download_progress);
        sizeView = (TextView) view.findViewById(ViewIds.download_size);
        container = (ViewGroup) view.findViewById(ViewIds.download_buttons);
        primaryButton = (FramelessButton) view.findViewById(ViewIds.download_primary_button);
        secondaryButton = (FramelessButton) view.findViewById(ViewIds.download_secondary_button);
    }

    public final TextView titleView;
    public final TextView statusView;
    public final ProgressBar progressBar;
    public final TextView sizeView;
    public final ViewGroup container;
    public final FramelessButton primaryButton;
    public final FramelessButton secondaryButton;
}
