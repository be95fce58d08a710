/*
 * Callbacks for an action on a favorite item, with or without its view.
 */
package unnamed;

import android.view.View;

public interface ItemActionListener {
	boolean onActionAt(View view, FavoriteItem item);
	void onAction(FavoriteItem item);
}
