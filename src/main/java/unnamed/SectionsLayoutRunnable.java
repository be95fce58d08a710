/*
 * Runnable that attaches each section after the first to the controller; it is posted when tab
 * sections are added after the controller was attached.
 */
package unnamed;

final class SectionsLayoutRunnable implements Runnable {
  final StartPageController owner;

  //- SectionsLayoutRunnable() -----------------------------------------------------------------
  SectionsLayoutRunnable(StartPageController startPageController) {
    this.owner = startPageController;
  }

  @Override
  public void run() {
    // Starts at 1 because index 0 is the favorites section, which was attached already and is
    // never removed.
    for (int i = 1; i < this.owner.sections.size(); i++) {
      this.owner.sections.get(i).attach(this.owner);
    }
  }
}
