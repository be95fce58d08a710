/*
 * Dimmer dismissal callback used for overlays; when the dimmer is dismissed it posts a
 * BooleanHolder holding true on the event bus.
 */
package unnamed;

final class BooleanPostCallback implements Dismissible {
  final StartPageEventListener owner;

  BooleanPostCallback(StartPageEventListener startPageEventListener) {
    owner = startPageEventListener;
  }

  @Override
  public void     onDismissed() {
    EventBus.post(new BooleanHolder(true));
  }
}
