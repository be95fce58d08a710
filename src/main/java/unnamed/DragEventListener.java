/*
 * Single callback that receives a DragAreaEvent along with the view that published it.
 */
package unnamed;

import android.view.View;

public abstract interface DragEventListener
{
	public abstract void onDragEvent(View publisher, DragAreaEvent event);
}
