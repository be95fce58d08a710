/*
 * Fragment dialog that asks whether to accept one download and posts the answer as a
 * DownloadChoiceEvent. onCreateView inflates the prompt into the base fragment's content container
 * and routes both buttons to onClick. DownloadEventSubscriber receives the posted event and stores
 * the answer in the controller's userAccepted.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class DownloadChoiceDialog extends BaseFragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View result = super.onCreateView(inflater, container, savedInstanceState);
        inflater.inflate(AppResources.download_choice_content, contentContainer);
        TextView promptView = (TextView) contentContainer
                .findViewById(ViewIds.download_choice_text);
        // The prompt with an argument is used only when hasSize is true, filled with
        // formatFinishedInfo for this download; otherwise the plain prompt is shown.
        if (download.hasSize())
            promptView.setText(getString(AppResources.download_choice_prompt_with_size,
                    ActivityHelper.formatFinishedInfo(getActivity(), download)));
        else
            promptView.setText(getString(AppResources.download_choice_prompt));
        contentContainer.findViewById(ViewIds.download_choice_accept).setOnClickListener(
                this);
        contentContainer.findViewById(ViewIds.download_choice_decline).setOnClickListener(
                this);
        return result;
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.download_choice_accept)
            postChoice(true);
        else if (id == ViewIds.download_choice_decline)
            postChoice(false);
        else
            super.onClick(v);
    }

    private void postChoice(boolean accepted) {
        // The byte argument only selects DownloadChoiceEvent's package-visible constructor; after
        // posting, updateVisibility from the base fragment runs.
        EventBus.post(new DownloadChoiceEvent(download, accepted, (byte) 0));
        updateVisibility();
    }

    /**
     * Download for which to provide disposition choice.
     */
    private final Download download;

    public static DownloadChoiceDialog create(Download download) {
        return new DownloadChoiceDialog(download);
    }

    private DownloadChoiceDialog(Download download) {
        super(AppResources.download_choice_title, AppResources.download_choice_subtitle, false);
        this.download = download;
    }
}
