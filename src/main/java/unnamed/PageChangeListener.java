package unnamed;

/**
 * Calls isLocked on each page change while the fragment is attached.
 */
final class PageChangeListener extends android.support.v4.view.ViewPager.SimpleOnPageChangeListener {
  final AbstractTabFragment owner;

  //- PageChangeListener() ------------------------------------------------------------
  PageChangeListener(AbstractTabFragment fragment) {
    owner = fragment;
  }

  @Override
  public void     onPageSelected(int position) {
    if (!owner.isDetached()) {
      // Called for its effect on the activity; the result is not needed
      owner.isLocked();
    }
  }
}
