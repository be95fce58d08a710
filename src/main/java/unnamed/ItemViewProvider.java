/*
 * Gives FavoriteAdapter the views, view types and binding for favorite items, and maps a view back
 * to its item.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public interface ItemViewProvider {
	FavoriteItem getItemOf(View view);
	int getViewTypeCount();
	int getItemViewType(FavoriteItem item);
	View getView(FavoriteItem item, View convertView, ViewGroup parent);
	void bindView(View view, int position);
}
