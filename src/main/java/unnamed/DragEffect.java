/*
 * Base for drag effects bound to one DragArea. create always builds a PlaceholderEffect for the
 * given slot view, and subclasses override release and onStart, which do nothing here.
 */
package unnamed;

import android.view.View;

import com.doffman.dragarea.DragArea;

public class DragEffect
{
	public DragEffectListener listener;
	protected final DragArea dragArea;

	public static DragEffect create(View slot, DragArea area)
	{
		return new PlaceholderEffect(slot, area);
	}

	protected DragEffect(DragArea da)
	{
		dragArea = da;
	}

	public void release()
	{
	}

	public final void applyState(int state)
	{
		dragArea.a(state);
	}

	public void onStart(View slot, Object item)
	{
	}
}
