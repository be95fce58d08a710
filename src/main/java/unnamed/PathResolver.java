package unnamed;

import android.support.v4.app.Fragment;

/**
 * Bus event asking the browser activity to show a fragment. The activity's handler takes the
 * fragment, the back-stack tag (checked by the sync tracker), whether it goes on the back stack (all
 * but a dialog's fragment) and replaces the panels shown, and the FragmentTransaction transition.
 */
public final class PathResolver {
    /** FragmentTransaction.TRANSIT_FRAGMENT_OPEN. */
    private static final int DEFAULT_TRANSITION = 4097;

    public final Fragment fragment;
    public final String tag;
    public final boolean addToBackStack;
    public final int transition;
    public boolean replace;

    public PathResolver(Fragment fragment) {
        this(fragment, null, true, DEFAULT_TRANSITION);
    }

    /**
     * A named panel, on the back stack under its tag as every panel is (a panel closes by popping
     * it); replace takes the place of the panels shown ("bm" from the speed dial, as a folder does
     * there), otherwise it goes over them (the synced-tab panels).
     */
    public PathResolver(Fragment fragment, String tag, boolean replace) {
        this(fragment, tag, true, DEFAULT_TRANSITION);
        this.replace = replace;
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
        return new PathResolver(fragment, null, false, DEFAULT_TRANSITION);
    }

    public static PathResolver create(Fragment fragment, int transition) {
        return new PathResolver(fragment, null, true, transition);
    }
}
