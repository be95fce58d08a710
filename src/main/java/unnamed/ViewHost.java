package unnamed;

import android.view.View;

/**
 * Something that shows views in a window, such as an activity.
 */
public interface ViewHost {
    View findViewById(int id);

    /** True once the window's decor view exists. */
    boolean hasDecorView();
}
