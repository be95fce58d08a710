package unnamed;

import android.support.v4.app.Fragment;

/**
 * Bus event asking the browser activity to show a fragment. The activity's handler takes the
 * fragment, the back-stack tag (checked by the sync tracker), whether it goes on the back stack, and
 * the FragmentTransaction transition to use.
 */
public final class PathResolver {
    /** FragmentTransaction.TRANSIT_FRAGMENT_OPEN. */
    private static final int DEFAULT_TRANSITION = 4097;

    public final Fragment fragment;
    public final String tag;
    public final boolean addToBackStack;
    public final int transition;

    public PathResolver(Fragment fragment) {
        this(fragment, null, true, DEFAULT_TRANSITION);
    }

    public PathResolver(Fragment fragment, String tag, boolean addToBackStack) {
        this(fragment, tag, addToBackStack, DEFAULT_TRANSITION);
    }

    private PathResolver(Fragment fragment, String tag, boolean addToBackStack, int transition) {
        this.fragment = fragment;
        this.tag = tag;
        this.addToBackStack = addToBackStack;
        this.transition = transition;
    }

    public static PathResolver create(Fragment fragment) {
        return new PathResolver(fragment);
    }

    /** A dialog's fragment: shown off the back stack, as BaseFragment removes a shown fragment itself. */
    public static PathResolver resolve(Fragment fragment) {
        return new PathResolver(fragment, null, false);
    }

    public static PathResolver create(Fragment fragment, int transition) {
        return new PathResolver(fragment, null, true, transition);
    }
}
