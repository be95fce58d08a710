/*
 * Dialog guard that calls requestVisibility(false) on the sync dialog and then always reports
 * true.
 */
package unnamed;

final class DialogBackListener implements StateProvider {
  final SyncDialogFragment fragment;

  DialogBackListener(SyncDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final boolean isReady() {
    fragment.requestVisibility(false);
    return true;
  }
}
