/*
 * Test applied to an ObservableFrameLayout, returning whether it is accepted.
 */
package unnamed;

import com.opera.android.custom_views.ObservableFrameLayout;

public interface FrameLayoutPredicate {
    boolean accept(ObservableFrameLayout view);
}
