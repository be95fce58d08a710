/*
 * Immutable record of a list row's view, adapter position and data object.
 */
package unnamed;

import android.view.View;

public final class DragItemInfo
{
	final View view;
	public final int position;
	public final Object item;

	DragItemInfo(View view, int position, Object item)
	{
		this.view = view;
		this.position = position;
		this.item = item;
	}
}
