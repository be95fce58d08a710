/*
 * Wraps a DragEffectListener so that each of its six callbacks reaches the delegate only when the
 * filter accepts the dragged item. Rejected items cause no call at all. The filter is asked again
 * on every event, so a single item can be judged separately at lift, hover and drop.
 */
package unnamed;

import android.view.View;

public final class FilteredEffectListener implements DragEffectListener
{
	private final DragFilter filter;
	public final DragEffectListener delegate;

	private FilteredEffectListener(DragEffectListener delegate, DragFilter filter)
	{
		this.filter = filter;
		this.delegate = delegate;
	}

	/**
	 * This is the only way to build an instance; a null filter makes the first callback throw
	 * NullPointerException.
	 */
	public static FilteredEffectListener wrap(DragEffectListener delegate, DragFilter filter)
	{
		return new FilteredEffectListener(delegate, filter);
	}

	/**
	 * Every callback asks the filter through this single point, so a change here affects all six.
	 */
	private boolean accepts(Object item)
	{
		return filter.accepts(item);
	}

	@Override
	public final void onLift(DragEffect effect, Object item, View slot, float x, float y)
	{
		if (accepts(item)) delegate.onLift(effect, item, slot, x, y);
	}

	@Override
	public final void onLift(DragEffect effect, Object item, View slot)
	{
		if (accepts(item)) delegate.onLift(effect, item, slot);
	}

	@Override
	public final void onHover(DragEffect effect, Object item, View slot)
	{
		if (accepts(item)) delegate.onHover(effect, item, slot);
	}

	@Override
	public final void onHover(DragEffect effect, Object item, View slot, float x, float y)
	{
		if (accepts(item)) delegate.onHover(effect, item, slot, x, y);
	}

	@Override
	public final void onDrop(DragEffect effect, Object item, View slot, float x, float y)
	{
		if (accepts(item)) delegate.onDrop(effect, item, slot, x, y);
	}

	@Override
	public final void onDrop(DragEffect effect, Object item, View slot)
	{
		if (accepts(item)) delegate.onDrop(effect, item, slot);
	}
}
