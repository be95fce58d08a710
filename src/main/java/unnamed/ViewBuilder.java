/*
 * Inflates one layout resource into a view and can bind a ToolbarItem chain to it.
 * setClickListener must come before inflate for the item to be bound. release later drops the view
 * and walks the chain through next, clearing each item's view and unbinding its buttonConfig.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ViewBuilder {

	private final int layoutRes;
	private View view;
	public ToolbarItem clickTarget;

	private ViewBuilder(int layoutRes) {
		this.layoutRes = layoutRes;
	}

	public static ViewBuilder forLayout(int layoutRes) {
		return new ViewBuilder(layoutRes);
	}

	public final ViewBuilder setClickListener(int resourceId, View.OnClickListener clickListener, boolean shortClick) {
		clickTarget = ToolbarItem.create(resourceId, clickListener, shortClick);
		return this;
	}

	public final View inflate(LayoutInflater inflater, ViewGroup parent) {
		int layoutId = ActivityHelper.resolveResourceId(layoutRes);
		// attachToRoot is false, so parent only supplies layout params and the caller adds the
		// view.
		view = inflater.inflate(layoutId, parent, false);
		if (clickTarget != null) {
			clickTarget.inflate(view, inflater);
		}
		return view;
	}

	public final void release() {
		view = null;
		if (clickTarget != null) {
			ToolbarItem tl = clickTarget;
			do {
				tl.view = null;
				if (tl.buttonConfig != null) {
					tl.buttonConfig.unbind();
				}
				tl = tl.next;
			} while (tl != null);
		}
	}
}
