/*
 * Runnable that repeats SectionHolder.refresh later, used when a refresh arrives during a layout
 * pass.
 */
package unnamed;

final class SectionRefreshRunnable implements Runnable {
  final SectionHolder holder;

  //- SectionRefreshRunnable() -----------------------------------------------------------------
  SectionRefreshRunnable(SectionHolder holder) {
    this.holder = holder;
  }

  @Override
  public void run() {
    this.holder.refresh();
  }
}
