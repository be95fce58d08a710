package unnamed;

import android.support.v4.util.ArrayMap;
import android.view.View;

/**
 * The shared-element state of one fragment transition: the names the incoming views are known by
 * in the transition, the placeholder view that is targeted when no shared element is named, and
 * the holder of the view that becomes the entering epicenter.
 */
final class TransitionState {
    final ArrayMap<String, String> nameOverrides = new ArrayMap<String, String>();
    final NetworkUtils enteringEpicenterView = new NetworkUtils();
    View placeholderView;

    TransitionState(View placeholderView) {
        this.placeholderView = placeholderView;
    }
}
