/*
 * Bus subscriber for the sync dialog: a click on the EULA link sends a navigation request for the
 * EULA page in EULA page mode, then posts a PopupEvent.
 */
package unnamed;

final class EulaEventListener {

  final SyncDialogFragment fragment;
  
  EulaEventListener(SyncDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Subscribe
  public final void onLinkClicked(LinkClickEvent event) {
    if (event.linkId == LinkId.EULA) {
      NavigationRequestBuilder request =
          NavigationRequest.builder("http://www.browser-vendor.example/eula/mini/android");
      request.pageMode = AdEventType.EULA;
      request.send();
      EventBus.post(new PopupEvent());
    }
  }

}
