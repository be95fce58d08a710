/*
 * Page object for the start page, backed by StartPageController and its sections. It passes
 * lifecycle events on to every section. Scroll position and view hierarchy state are saved on
 * activate and restored by stopLoading. load waits until each section that was not ready has run
 * this object as a Runnable. onReset hands sections a shared PendingCounter so the tabs listener
 * learns when the page is shown, hidden or needs a refresh.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;

import com.opera.android.startpage.StartPageScrollView;

final class StartPageStateHandler extends PageBase implements Runnable {
  /**
   * Shared by all sections during a reset; onReset sets its count to the number of sections.
   */
  private final PendingCounter scrollCounter = new PendingCounter(StartPageStateHandler.this);
  final StartPageController owner4;
  /**
   * Scroll Y recorded by onActivate and put back by stopLoading.
   */
  private int             savedScroll;
  private SparseArray savedState;
  /**
   * Non-null while a load waits for sections; run clears it when the last one is done.
   */
  private PendingState pending;

  //- StartPageStateHandler() ------------------------------------------------------------------
  protected StartPageStateHandler(StartPageController startPageController) {
    super(startPageController);
    owner4 = startPageController;
  }

  @Override
  public View     getView() {
    return owner4.placeholder;
  }

  @Override
  public void  startLoading() {
    owner4.visible = true;
    for (SectionHolder sectionHolder : owner4.sections) {
      sectionHolder.section.onStart();
    }
  }

  @Override
  public void  deactivate() {
    super.deactivate();
  }
  @Override
  public void  onDeactivate() {
    for (SectionHolder sectionHolder : owner4.sections) {
      sectionHolder.section.onStop();
    }
    owner4.visible = false;
  }
  @Override
  public void     onSectionsShown() {
    for (SectionHolder holder : owner4.sections) {
      holder.section.onResume();
    }
  }
  @Override
  public void     onSectionsHidden() {
    for (SectionHolder holder : owner4.sections) {
      StartPageSection startPageSection = holder.section;
    }
  }
  @Override
  public void     onSectionsPaused() {
    for (SectionHolder holder : owner4.sections) {
      StartPageSection startPageSection = holder.section;
    }
  }
  @Override
  public void     onSectionsDestroyed() {
    for (SectionHolder holder : owner4.sections) {
      holder.section.onDestroy();
    }
  }
  @Override
  public void  onReset() {
    PendingCounter counter = scrollCounter;
    // Every section starts counted; those that refuse the counter are counted off at once, the
    // others later through onFinished.
    counter.count = owner4.sections.size();
    counter.hasChanges = false;
    counter.hasPending = false;
    // Whichever branch first sets a flag sends its notice, hidden for an attached section or shown
    // for one that takes the counter, and later sections send nothing: three unattached sections
    // that all accept give one onStartPageShown, then onStartPageRefresh when the third calls
    // onFinished.
    for (SectionHolder holder : owner4.sections) {
      if (holder.section.attached) {
        PendingCounter attachedCounter = scrollCounter;
        if (!attachedCounter.hasPending && !attachedCounter.hasChanges) {
          attachedCounter.owner.owner4.listener.onStartPageHidden();
        }
        attachedCounter.hasPending = true;
      } else {
        PendingCounter pendingCounter = scrollCounter;
        if (holder.section.setListenerIfAttached(pendingCounter)) {
          if (!pendingCounter.hasChanges && !pendingCounter.hasPending) {
            pendingCounter.owner.owner4.listener.onStartPageShown();
          }
          pendingCounter.hasChanges = true;
        } else {
          // A refusing section is counted off right away; if every section refuses, the count
          // reaches 0 with no flag set and no refresh is sent.
          scrollCounter.decrement();
        }
      }
    }
  }
  @Override
  public void     stopScroll() {
    final StartPageScrollView scrollView = owner4.scrollView;
    // An idle scroller is left alone; a running fling is stopped and the stop reported to the
    // scroll view.
    if (!scrollView.scroller.isFinished()) {
      scrollView.scroller.forceFinished(true);
      scrollView.onScrollStopped();
    }
  }
  @Override
  public void     load(ActionListener actionListener) {
    // A second load while one is waiting only replaces the listener that the delayed load will
    // get.
    if (pending != null) {
      pending.pendingListener = actionListener;
    } else {
      int pendingCount = 0;
      // -------------------------------- Count all sections that are not ready to be shown
      for (SectionHolder sectionHolder : owner4.sections) {
        // A section that returns false keeps this handler and is expected to run it later, once
        // per pending section.
        if (!sectionHolder.section.post(StartPageStateHandler.this)) {
          pendingCount++;
        }
      }
      if (pendingCount == 0) {
        super.load(actionListener);
      } else {
        pending = new PendingState(
          StartPageStateHandler.this, pendingCount, actionListener);
      }
    }
  }
  @Override
  public void     run() {
    PendingState p = pending;
    // Only valid while a load is pending; at zero the pending state is cleared before the real
    // load, so a later load starts fresh.
    p.remaining--;
    if (p.remaining == 0) {
      p.owner.pending = null;
      // ------------------------------------------------------------- Call load normally
      super.load(p.pendingListener);
    }
  }
  @Override
  public void  stopLoading() {
    owner4.scrollView.scrollTo(0, savedScroll);
    if (savedState != null) {
      // ----------------------------- RestoreScroll hierarchy state on contentView of all
      // SectionHolder
      for (SectionHolder sectionHolder : owner4.sections) {
        // One SparseArray serves every section, so all their views share one map keyed by view id.
        sectionHolder.contentView.restoreHierarchyState(savedState);
      }
    }
  }

  @Override
  public String   getUrl() {
    StartPageController sc = owner4;
    return "operaui://startpage";
  }

  @Override
  public String  computeTitle() {
    return owner4.title;
  }

  @Override
  public String   getHint() {
    return null;
  }
  @Override
  public void  onActivate() {
    // The same SparseArray is reused across activations and cleared, so entries from earlier saves
    // do not linger.
    savedScroll = owner4.scrollView.getScrollY();
    if (savedState == null) {
      savedState = new SparseArray();
    } else {
      savedState.clear();
    }
    // ---------------------------- SaveScroll hierarchy state on contentView of all
    // SectionHolder
    for (SectionHolder sectionHolder : owner4.sections) {
      sectionHolder.contentView.saveHierarchyState(savedState);
    }
  }
}
