package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.SharedElementCallback;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Map;

/**
 * The shared elements of one fragment transaction: the names they have in the outgoing fragment
 * (sourceNames) and in the incoming one (targetNames), index by index, and the callbacks of the
 * two fragments that hear of them.
 */
final class TransitionRecord {
    final ArrayList<String> sourceNames = new ArrayList<String>();
    final ArrayList<String> targetNames = new ArrayList<String>();
    /** The incoming fragment's callback; may be null. */
    SharedElementCallback inCallback;
    /** The outgoing fragment's callback; may be null. */
    SharedElementCallback outCallback;

    /**
     * The named views of the incoming fragment that take part, by the target name they go under.
     * On a pop the incoming views carry the source names, which are mapped back to target names.
     * The names the views have in the transition are recorded in state.
     */
    final ArrayMap<String, View> mapSharedElementsIn(TransitionState state, boolean isPop, Fragment inFragment) {
        ArrayMap<String, View> namedViews = new ArrayMap<String, View>();
        View root = inFragment.getView();
        if (root != null && !sourceNames.isEmpty()) {
            ArrayMap<String, View> found = new ArrayMap<String, View>();
            findNamedViews(found, root);
            for (int i = 0; i < targetNames.size(); i++) {
                View view = found.get(isPop ? sourceNames.get(i) : targetNames.get(i));
                if (view != null) {
                    namedViews.put(targetNames.get(i), view);
                }
            }
        }
        SharedElementCallback callback = isPop ? outCallback : inCallback;
        if (callback != null) {
            callback.onMapSharedElements(targetNames, namedViews);
        }
        for (Map.Entry<String, View> entry : namedViews.entrySet()) {
            state.nameOverrides.put(entry.getKey(), entry.getValue().getTransitionName());
        }
        return namedViews;
    }

    /** The view under the first target name, if any, becomes the entering epicenter. */
    final void setEpicenterIn(ArrayMap<String, View> namedViews, TransitionState state) {
        if (!targetNames.isEmpty() && !namedViews.isEmpty()) {
            View epicenter = namedViews.get(targetNames.get(0));
            if (epicenter != null) {
                state.enteringEpicenterView.view = epicenter;
            }
        }
    }

    /** Tells the callback of the fragment that enters (the outgoing one on a pop) where the shared elements ended. */
    final void callSharedElementEnd(boolean isPop, ArrayMap<String, View> namedViews) {
        SharedElementCallback callback = isPop ? outCallback : inCallback;
        if (callback != null) {
            callback.onSharedElementEnd(new ArrayList<String>(namedViews.keySet()),
                    new ArrayList<View>(namedViews.values()), null);
        }
    }

    /** Collects the visible views under view that have a transition name. */
    private static void findNamedViews(Map<String, View> namedViews, View view) {
        if (view.getVisibility() == View.VISIBLE) {
            String name = view.getTransitionName();
            if (name != null) {
                namedViews.put(name, view);
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    findNamedViews(namedViews, group.getChildAt(i));
                }
            }
        }
    }
}
