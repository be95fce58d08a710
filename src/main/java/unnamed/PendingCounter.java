/*
 * Counts the sections still due to report back after a start page reset. When the count reaches
 * zero and either flag is set, it clears both flags and asks the tabs listener to refresh the
 * start page.
 */
package unnamed;

final class PendingCounter implements BackPressEvent {
  final StartPageStateHandler owner;
  boolean hasChanges;
  boolean hasPending;
  int     count;

  //- PendingCounter() ---------------------------------------------------------------------------
  PendingCounter(StartPageStateHandler startPageStateHandler) {
    owner = startPageStateHandler;
  }

  @Override
  public void     onFinished() {
    decrement();
  }
  final void      decrement() {
    count = count - 1;
    if (count == 0 && (hasChanges || hasPending)) {
      hasChanges = false;
      hasPending = false;
      owner.owner4.listener.onStartPageRefresh();
    }
  }
}
