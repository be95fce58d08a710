/*
 * Pairs a view with the listener that receives its drag events; dropped starts out false.
 */
package unnamed;

import android.view.View;

public final class DragTarget
{
	public DragEventListener callback;
	public boolean dropped;
	public View view;

	public DragTarget(DragEventListener listener, View view)
	{
		this.callback = listener;
		this.view = view;
		dropped = false;
	}
}
