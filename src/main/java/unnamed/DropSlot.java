/*
 * Receives drag events for one placeholder slot and forwards them to the owning effect's listener,
 * after converting coordinates from the drag area to the slot view. Actions 1 to 3 go to the lift,
 * hover and drop forms that take coordinates, and actions 4 to 6 go to drop, lift and hover
 * without them.
 */
package unnamed;

import android.view.View;

import com.doffman.dragarea.DragArea;

final class DropSlot implements DragEventListener
{
	final PlaceholderEffect owner;
	private final DragArea dragArea;

	DropSlot(PlaceholderEffect owner, DragArea dragArea)
	{
		this.owner = owner;
		this.dragArea = dragArea;
	}

	@Override
	public final void onDragEvent(View view, DragAreaEvent event)
	{
		int x = event.x;
		int y = event.y;
		int[] publisherOrigin = new int[2];
		int[] dragOrigin = new int[2];
		view.getLocationOnScreen(publisherOrigin);
		dragArea.getLocationOnScreen(dragOrigin);
		// Shifts from drag-area to slot coordinates: with the area at screen x 0, the view at 100
		// and an event x of 150, the result is 50.
		x += -publisherOrigin[0] + dragOrigin[0];
		y += -publisherOrigin[1] + dragOrigin[1];
		Object item;
		// Every case does nothing when the owner has no listener, and action codes outside 1 to 6
		// are ignored.
		switch (event.action)
		{
			case 1:
				item = event.item;
				if (owner.listener != null) owner.listener.onLift(owner, item, view, x, y);
				break;
			case 2:
				item = event.item;
				if (owner.listener != null) owner.listener.onHover(owner, item, view, x, y);
				break;
			case 3:
				item = event.item;
				if (owner.listener != null) owner.listener.onDrop(owner, item, view, x, y);
				break;
			case 4:
				item = event.item;
				if (owner.listener != null) owner.listener.onDrop(owner, item, view);
				break;
			case 5:
				item = event.item;
				if (owner.listener != null) owner.listener.onLift(owner, item, view);
				break;
			case 6:
				item = event.item;
				if (owner.listener != null) owner.listener.onHover(owner, item, view);
				break;
		}
	}
}
