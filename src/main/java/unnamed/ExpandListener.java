/*
 * Contract for setting and querying an item's expanded state.
 */
package unnamed;

import android.view.View;

public interface ExpandListener {

	void setExpanded(View view, boolean expanded, boolean rotate);
	boolean isExpanded();
}
