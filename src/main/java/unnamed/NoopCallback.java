/*
 * Dimmer dismissal callback used for popups; it does nothing when dismissed.
 */
package unnamed;

final class NoopCallback implements Dismissible {
  final StartPageEventListener owner;

  NoopCallback(StartPageEventListener startPageEventListener) {
  owner = startPageEventListener;
}

  @Override
  public void     onDismissed() {
    // Do nothing
  }
}
