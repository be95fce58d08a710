/*
 * Interface for objects that expose a root View.
 */
package unnamed;

import android.view.View;

public interface ViewProvider {
   View getRootView();
}
