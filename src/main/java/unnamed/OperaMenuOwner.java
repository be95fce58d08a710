package unnamed;

import android.view.View;

/**
 * The overflow menu as the activity drives it: shown at an anchor, hidden with an action to run
 * afterwards.
 */
public interface OperaMenuOwner {
    void show(View anchor);

    void hide(Runnable afterHide);

    void clearAnchor();

    /** Ends a running show or hide animation at once. */
    void restoreState();
}
