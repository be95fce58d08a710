/*
 * One-shot pre-draw callback that points a shared-element transition at the entering fragment's
 * views just before its first frame. The constructor captures the transition, its target list and
 * both fragments. onPreDraw swaps the targets, then sets the epicenter and runs the shared-element
 * end callback through the host record.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;

final class SharedElementPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

  final TransitionRecord host;

  final View sharedView;

  final Object transition;

  final ArrayList sharedElements;

  final TransitionState entry;

  final boolean isPop;

  final Fragment inFragment;

  final Fragment outFragment;

  SharedElementPreDrawListener(TransitionRecord host, View sharedView, Object transition,
                               ArrayList sharedElements, TransitionState entry, boolean isPop,
                               Fragment inFragment, Fragment outFragment) {
    this.host = host;
    this.sharedView = sharedView;
    this.transition = transition;
    this.sharedElements = sharedElements;
    this.entry = entry;
    this.isPop = isPop;
    this.inFragment = inFragment;
    this.outFragment = outFragment;
  }

  @Override
  public final boolean onPreDraw() {
    // Removed first so that the retargeting runs on the first pre-draw only.
    sharedView.getViewTreeObserver().removeOnPreDrawListener(this);
    if (transition != null) {
      CommonHelpers.removeTargets(transition, sharedElements);
      sharedElements.clear();
      ArrayMap<String, View> namedViews = host.mapSharedElementsIn(entry, isPop, inFragment);
      if (namedViews.isEmpty()) {
        // With no named views, a placeholder view becomes the only target, so the transition still
        // has something to animate.
        sharedElements.add(entry.placeholderView);
      } else {
        sharedElements.addAll(namedViews.values());
      }
      CommonHelpers.addTargets(transition, sharedElements);

      host.setEpicenterIn(namedViews, entry);
      host.callSharedElementEnd(isPop, namedViews);
    }
    // Returning true lets the frame draw.
    return true;
  }
}
