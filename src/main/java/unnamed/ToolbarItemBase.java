/*
 * Optional extra controls of a toolbar item: a button that is shown only when a click listener
 * exists, and an extras container filled once by an OnInflateListener. bindView attaches them to a
 * toolbar item's view and unbind drops the views. The checked state is kept across binds and
 * copied to the button. ToggleableItem extends this class with a dropdown.
 */
package unnamed;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.opera.android.custom_views.PrivateStateButton;

public class ToolbarItemBase
{
	protected final View.OnClickListener clickListener;
	private final int iconResId;
	/**
	 * Kept while unbound and applied on the next bindView.
	 */
	private boolean checked = false;
	/**
	 * Set by ToolbarItem before binding; fills the container on the first bind.
	 */
	OnInflateListener onInflate;
	private View view;
	public ViewGroup container;
	private PrivateStateButton button;
	/**
	 * Shared visitors; checked items get clickable views.
	 */
	private static final ClickableSetter CHECKED_BINDER = new ClickableSetter(true, (byte) 0);
	private static final ClickableSetter UNCHECKED_BINDER = new ClickableSetter(false, (byte) 0);

	ToolbarItemBase(int iconResId, View.OnClickListener clickListener, byte b)
	{
		// The icon argument is ignored; items built this way have no icon.
		this(0, clickListener);
	}

	private ToolbarItemBase(int iconResId, View.OnClickListener clickListener)
	{
		this.iconResId = iconResId;
		this.clickListener = clickListener;
	}

	static ToolbarItemBase create(int iconResId, View.OnClickListener clickListener)
	{
		return new ToolbarItemBase(iconResId, clickListener);
	}

	static ToggleableItem create(ViewFactory viewFactory, ItemSelectedListener listener)
	{
		ToggleItemClickListener toggleItemClickListener = new ToggleItemClickListener((byte) 0);
		// The listener needs its owner, so it is assigned after the item is created.
		return toggleItemClickListener.owner = ToggleableItem.createToggleable(viewFactory, listener, toggleItemClickListener);
	}

	static ToggleableItem create(ViewFactory viewFactory, ItemSelectedListener listener, View.OnClickListener clickListener)
	{
		return ToggleableItem.createToggleable(viewFactory, listener, clickListener);
	}

	void bindView(View view, LayoutInflater inflater, Paint.FontMetrics fontMetrics)
	{
		this.view = view;
		ImageView button = getButton();
		if (this.clickListener != null)
		{
			button.setVisibility(View.VISIBLE);
			button.setOnClickListener(this.clickListener);
			// A drawable is loaded only for positive resource ids; 0 keeps whatever the layout
			// supplies.
			if (this.iconResId > 0)
				button.setImageDrawable(IconDrawables.loadDrawable(this.view.getContext(), this.iconResId));
		} else
		{
			button.setVisibility(View.GONE);
		}
		// The lookup, inflate callback and padding run once per bind cycle; unbind resets
		// container, so the next bind repeats them.
		if (this.container == null)
		{
			this.container = (ViewGroup) this.view.findViewById(Ids.toolbarItemExtras);
			if (this.onInflate != null)
				this.onInflate.inflate(this.container, inflater);
			if (fontMetrics != null)
			{
				// The target height is this item's own text height, ascent minus descent in
				// magnitude.
				int i = (int) (-fontMetrics.ascent - fontMetrics.descent);
				ViewUtils.forEachViewOfClass(this.container, TextView.class, new TextPaddingAdjuster(this, i));
			}
		}
		// Applies the stored checked state to the newly bound button.
		setChecked(this.checked);
	}

	public void unbind()
	{
		this.view = null;
		this.container = null;
		this.button = null;
	}

	public final ImageView getButton()
	{
		if (this.button == null)
			this.button = ((PrivateStateButton) this.view.findViewById(Ids.toolbarItemButton));
		return this.button;
	}

	final void setChecked(boolean checked)
	{
		this.checked = checked;
		// Before binding the button is null, and only the field changes.
		if (this.button != null)
			this.button.setPrivateMode(checked);
	}

	/**
	 * Base items never toggle; ToggleableItem overrides this to hide its dropdown.
	 */
	public boolean isToggleable()
	{
		return false;
	}

	/**
	 * Sets clickable across the container and button trees; parts that aren't bound are skipped.
	 */
	void applyCheckedState(boolean checked)
	{
		ClickableSetter clickableSetter = selectBinder(checked);
		if (this.container != null)
			ViewUtils.forEachView(this.container, clickableSetter);
		if (this.button != null)
			ViewUtils.forEachView(this.button, clickableSetter);
	}

	static ClickableSetter selectBinder(boolean checked)
	{
		if (checked)
			return CHECKED_BINDER;
		return UNCHECKED_BINDER;
	}
}
