/*
 * Holds the action listener and the number of sections that must still run before a deferred load
 * in StartPageStateHandler goes ahead.
 */
package unnamed;

final class PendingState {
  final StartPageStateHandler owner;
  int       remaining;
  ActionListener pendingListener;

  //- PendingState() ------------------------------------------------------------------------------------
  public PendingState(StartPageStateHandler startPageStateHandler, int remaining, ActionListener actionListener) {
  owner = startPageStateHandler;
  this.remaining = remaining;
  pendingListener = actionListener;
}
}
