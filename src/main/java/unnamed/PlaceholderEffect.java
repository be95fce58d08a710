package unnamed;

import android.annotation.TargetApi;
import android.graphics.Point;
import android.view.View;

import com.doffman.dragarea.DragArea;

import java.util.List;

@TargetApi(8)
public final class PlaceholderEffect extends DragEffect
{
	/**
	 * Field initializers run after super(), so this.dragArea is already set here.
	 */
	private final DropSlot slot = new DropSlot(this, this.dragArea);

	protected PlaceholderEffect(View slot, DragArea dragArea)
	{
		super(dragArea);

		DragArea area = this.dragArea;
		DropSlot dropSlot = this.slot;
		List<DragTarget> targets = area.a_2;
		List<Integer> dstSlotPos = area.a(slot);

		// Insert the target in the correct order -- pos must be the index it will have in the array
		int pos = 0;
		// Keeps area.a_2 ordered by the integer lists from area.a, larger values first. Example:
		// adding [0,2] to [[0,3],[0,1]] gives pos 1.
		for (DragTarget target : (List<DragTarget>) area.a_2)
		{
			List<Integer> srcSlotPos = area.a(target.view);

			// Find the first index where both position paths differ
			int i;
			for (i = 0; i < dstSlotPos.size() && i < srcSlotPos.size(); i++)
			{
				if (dstSlotPos.get(i).intValue() != srcSlotPos.get(i).intValue()) break;
			}
			if (i == dstSlotPos.size() || i == srcSlotPos.size())
			{
				// The numbers so far are the same on both sides. Slot it in based on length
				if (dstSlotPos.size() < srcSlotPos.size()) pos++;
				// When one list is a prefix of the other the scan stops: a shorter new list goes
				// after that target, an equal or longer one before it.
				break;
			}
			else
			{
				if (dstSlotPos.get(i).intValue() > srcSlotPos.get(i).intValue())
				{
					// Before this one. Stop here.
					break;
				}
				else
				{
					// After this one. Keep trying.
					pos++;
				}
			}
		}

		targets.add(pos, new DragTarget(dropSlot, slot));
	}

	@Override
	public final void release()
	{
		DragArea area = this.dragArea;
		DragEventListener listener = this.slot;
		for (DragTarget target : (List<DragTarget>) area.a_2)
		{
			if (target.callback == listener)
			{
				// Breaking right after remove avoids a ConcurrentModificationException from the
				// for-each iterator.
				area.a_2.remove(target);
				break;
			}
		}
		super.release();
	}

	@Override
	public final void onStart(View view, Object item)
	{
		int[] viewOrigin = new int[2];
		int[] areaOrigin = new int[2];
		view.getLocationOnScreen(viewOrigin);
		dragArea.getLocationOnScreen(areaOrigin);

		// Example: area at screen (0,100), view at (20,150), c=50, d=80 gives offset (30,30).
		Point offset = new Point((int) dragArea.c - viewOrigin[0] + areaOrigin[0], (int) dragArea.d - viewOrigin[1] + areaOrigin[1]);
		DragShadow shadow = new DragShadow(view, offset);
		dragArea.a(item, shadow);
		super.onStart(view, item);
	}
}
