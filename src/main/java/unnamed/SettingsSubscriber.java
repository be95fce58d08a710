/*
 * Event bus subscriber for the location settings screen: it redraws the disposition button when
 * downloads_disposition changes and reloads the shown path when downloads_location changes; other
 * keys are ignored.
 */
package unnamed;

final class SettingsSubscriber {
    final DownloadLocationFragment2 owner;

    private SettingsSubscriber(DownloadLocationFragment2 owner) {
        this.owner = owner;
    }

    SettingsSubscriber(DownloadLocationFragment2 owner, byte justHere) {
        this(owner);
    }

    @Subscribe
    public final void onSettingChanged(Event event) {
        if(event.key.equals("downloads_disposition")) {
            this.owner.bindStatusButton(this.owner.dispositionButton);
        } else if(event.key.equals("downloads_location")) {
            this.owner.refreshLocation();
        }

    }
}
