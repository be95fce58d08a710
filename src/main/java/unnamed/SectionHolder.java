/*
 * Binds one start page section to its views in StartPageController. A section that needs a wrapper
 * has its content view created under the frame layout, and a ContentMeasureView is added to the
 * content layout to take its place. Otherwise the content view is created under the content layout
 * directly. Height and refresh calls go to whichever view stands in the content layout, and scroll
 * updates reach only wrapped sections.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

public final class SectionHolder {
  final StartPageController owner;
  public final StartPageSection          section;
  final boolean             hasContentView;
  final View                contentView;
  final View                wrapperView;

  //- SectionHolder() --------------------------------------------------------------------------
  SectionHolder(
    StartPageController startPageController, StartPageSection startPageSection,
    LayoutInflater inflater) {
    owner = startPageController;
    section = startPageSection;
    hasContentView = startPageSection.needsWrapper();
    if (hasContentView) {
      contentView = startPageSection.createView(inflater, owner.frameLayout);
      wrapperView = new ContentMeasureView(inflater.getContext(), SectionHolder.this);
      // Width -1 and height -2 are MATCH_PARENT and WRAP_CONTENT, with weight 1.
      owner.contentLayout.addView(
        wrapperView, new LinearLayout.LayoutParams(-1, -2, 1.0F));
    } else {
      contentView = startPageSection.createView(inflater, owner.contentLayout);
      wrapperView = null;
    }
  }
  public void  attach(StartPageController startPageController) {
    section.attachView(startPageController, contentView);
  }
  public boolean  isSection(StartPageSection startPageSection) {
    return section == startPageSection;
  }
  public int      getHeight() {
    return hasContentView ? wrapperView.getHeight() : contentView.getHeight();
  }
  public void     scrollSection(int scrollY, int maxScrollY) {
    if (hasContentView) {
      section.onSectionScrolled(scrollY, maxScrollY);
    }
  }
  public void     refresh() {
    // While the frame layout is in a layout pass, the refresh is posted so that it runs again
    // afterwards; otherwise layout is requested on the view at once.
    if (owner.frameLayout.inLayout) {
      (hasContentView ? wrapperView : contentView).post(new SectionRefreshRunnable(SectionHolder.this));
    } else {
      (hasContentView ? wrapperView : contentView).requestLayout();
    }
  }
}
