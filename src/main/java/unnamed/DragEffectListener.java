/*
 * Callbacks an effect delivers when an item is lifted, hovered or dropped over a slot view. Each
 * event comes in two forms, one with x and y coordinates and one without.
 */
package unnamed;

import android.view.View;

public abstract interface DragEffectListener
{
	public abstract void onLift(DragEffect effect, Object item, View slot, float x, float y);

	public abstract void onLift(DragEffect effect, Object item, View slot);

	public abstract void onHover(DragEffect effect, Object item, View slot);

	public abstract void onHover(DragEffect effect, Object item, View slot, float x, float y);

	public abstract void onDrop(DragEffect effect, Object item, View slot, float x, float y);

	public abstract void onDrop(DragEffect effect, Object item, View slot);
}
