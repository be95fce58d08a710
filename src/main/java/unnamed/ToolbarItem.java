/*
 * One item of a toolbar, linked to the following item through next. inflate binds each item in the
 * chain to its view under a root view, sets its label, icon, secondary view and click listeners,
 * binds the optional ToolbarItemBase, and then applies the pressed state. Text items take clicks
 * on their container; icon-only items take them on their icon button and keep the container
 * disabled. Cached child views are reset on each inflate, so the view accessors need inflate to
 * have run. crossfade fades one item's view in and another's out, cancelling the previous pair
 * first.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.opera.android.custom_views.PrivateLinearLayout;
import com.opera.android.custom_views.PrivateStateButton;
import com.opera.android.custom_views.StylingTextView;

public class ToolbarItem
{
	/**
	 * Optional extra button and container; bound during inflate and given the pressed state.
	 */
	public ToolbarItemBase buttonConfig;
	public boolean hidden;
	/**
	 * Copied to the container's private mode, the text view's state and buttonConfig by
	 * updatePressed.
	 */
	boolean pressed;
	View view;
	public boolean selected;
	/**
	 * The following item in the chain; inflate recurses into it with the same root.
	 */
	public ToolbarItem next;
	/**
	 * -1 means no icon was given; inflate then leaves the icon as it is.
	 */
	public int iconResId;
	private final View.OnClickListener listener;
	/**
	 * Also the id of the view looked up under the root, and the value that tells text items from
	 * icon-only ones.
	 */
	private final int type;
	/**
	 * Whether inflate shows the secondary view.
	 */
	public boolean textVisible;
	private OnInflateListener inflater;
	private PrivateLinearLayout container;
	private PrivateStateButton textButton;
	private PrivateStateButton iconButton;
	/**
	 * The running crossfade's animations, kept so they can be cancelled.
	 */
	private AnimationPair animator;
	private final boolean clickable;
	private Resources resources;
	private int animDuration;
	/**
	 * 0 means no label.
	 */
	private final int labelResId;
	private static final String TAG = ToolbarItem.class.getSimpleName();

	private ToolbarItem(int labelResId, View.OnClickListener listener, boolean clickable, int type)
	{
		this.iconResId = -1;
		this.textVisible = true;
		this.labelResId = labelResId;
		this.listener = listener;
		this.clickable = clickable;
		this.type = type;
	}

	/**
	 * Text item with an optional label resource.
	 */
	public static ToolbarItem create(int labelResId, View.OnClickListener onClickListener, boolean clickable)
	{
		return new ToolbarItem(labelResId, onClickListener, clickable, Ids.toolbarTextItem);
	}

	public static ToolbarItem create(View.OnClickListener onClickListener)
	{
		// Icon-only item; always clickable and without a label.
		return new ToolbarItem(0, onClickListener, true, Ids.toolbarIconItem);
	}

	public final ToolbarItem setOnInflateListener(OnInflateListener inflater)
	{
		this.inflater = inflater;
		// If no config exists, one is created with no icon and no click listener, so its button
		// stays hidden and only the inflate callback is used.
		if (this.buttonConfig == null)
			this.buttonConfig = ToolbarItemBase.create(0, null);
		this.buttonConfig.onInflate = inflater;
		return this;
	}

	public final ToolbarItem setStub(ViewFactory viewFactory, ItemSelectedListener listener)
	{
		ToolbarItemBase buttonConfig = ToolbarItemBase.create(viewFactory, listener);
		// Carries over an inflate listener set earlier, because any existing buttonConfig is
		// replaced.
		buttonConfig.onInflate = this.inflater;
		this.buttonConfig = buttonConfig;
		return this;
	}

	private boolean isIconOnly()
	{
		return this.type == Ids.toolbarIconItem;
	}

	private PrivateLinearLayout getContainer()
	{
		// Cached until the next inflate resets it.
		if (this.container == null)
			this.container = (PrivateLinearLayout) this.view.findViewById(Ids.toolbarItemContainer);
		return this.container;
	}

	private StylingTextView getTextView()
	{
		// Not cached; it is looked up in the container on every call.
		return (StylingTextView) getContainer().findViewById(Ids.toolbarItemText);
	}

	public final View findView(int id)
	{
		return this.view.findViewById(id);
	}

	private ImageView getIconButton()
	{
		if (this.iconButton == null)
			this.iconButton = ((PrivateStateButton) this.view.findViewById(Ids.toolbarItemIcon));
		return this.iconButton;
	}

	public final void setText(CharSequence text)
	{
		getTextView().setText(text);
	}

	public final void setTextResource(int resId)
	{
		getTextView().setText(resId);
	}

	public final void setEnabled(boolean enabled)
	{
		getContainer().setEnabled(enabled);
	}

	public final void setIconResource(int resId)
	{
		Drawable drawable = null;
		if (resId != 0)
			drawable = this.view.getResources().getDrawable(resId);
		setIcon(drawable);
	}

	public final void setIcon(Drawable drawable)
	{
		getTextView().setStartEndDrawables(drawable, null, true);
	}

	public final void setBackgroundResource(int resId)
	{
		getContainer().setBackgroundResource(resId);
	}

	public final void setSecondaryVisible(boolean visible)
	{
		getContainer().findViewById(Ids.toolbarItemSecondary).setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Must run before any setter, because each setter looks up views under the view found here.
	 */
	public final void inflate(View rootView, LayoutInflater inflater)
	{
		// The root must contain a view whose id is this item's type.
		this.view = rootView.findViewById(this.type);
		// A view inflated again has its own container and buttons.
		this.container = null;
		this.iconButton = null;
		this.textButton = null;
		this.resources = view.getResources();
		// Both fades in crossfade use this duration.
		this.animDuration = this.resources.getInteger(ActivityHelper.toolbarAnimDuration);
		if (this.labelResId != 0)
			setTextResource(this.labelResId);
		if (isIconOnly())
		{
			ImageView imageView = getIconButton();
			if (this.textButton == null)
				this.textButton = (PrivateStateButton) this.view.findViewById(Ids.toolbarItemTextButton);
			ImageView textButton = this.textButton;
			// Icon-only items show no drawable in the text view; their icon goes in the image
			// view.
			setIconResource(0);
			setSecondaryVisible(this.textVisible);
			if (this.iconResId != -1)
				imageView.setImageResource(this.iconResId);
			// With no drawable, both the image button and the text button are hidden.
			if (imageView.getDrawable() == null)
			{
				imageView.setVisibility(View.GONE);
				textButton.setVisibility(View.GONE);
			}
			else
			{
				imageView.setVisibility(View.VISIBLE);
				textButton.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			if (this.iconResId != -1)
				setIconResource(this.iconResId);
			setSecondaryVisible(this.textVisible);
		}
		if (this.clickable && !isIconOnly())
		{
			getContainer().setOnClickListener(this.listener);
			// The frame's close button, where it has one, goes to the same listener
			// (BaseFragment.onClick closes on it).
			View closeButton = this.view.findViewById(ViewIds.closeButton);
			if (closeButton != null)
				closeButton.setOnClickListener(this.listener);
		}
		else
		{
			// Icon-only items take clicks on the icon button; the container is always disabled.
			if (this.clickable)
				getIconButton().setOnClickListener(this.listener);
			// Reached by icon-only items and by text items that aren't clickable; both lose the
			// secondary view, icon, background and enabled state.
			setSecondaryVisible(false);
			setIconResource(0);
			setBackgroundResource(0);
			setEnabled(false);
		}
		// The font metrics let buttonConfig pad its extra text views to this item's text height.
		if (this.buttonConfig != null)
			this.buttonConfig.bindView(this.view, inflater, getTextView().getPaint().getFontMetrics());
		// Inflates the rest of the chain against the same root.
		if (this.next != null)
			this.next.inflate(rootView, inflater);
		// Applied after binding, so a pressed state set before inflate reaches the new views.
		updatePressed();
	}

	final void updatePressed()
	{
		// inflate always looks up the container through setSecondaryVisible, so it is set once
		// inflate has run.
		if (this.container != null)
		{
			this.container.setPrivateMode(this.pressed);
			TouchableTextView textView = getTextView();
			boolean pressed = this.pressed;
			// The drawable state is refreshed only when the value changes.
			if (pressed != textView.stateEnabled)
			{
				textView.stateEnabled = pressed;
				textView.refreshDrawableState();
			}
		}
		if (this.buttonConfig != null)
			this.buttonConfig.setChecked(this.pressed);
	}

	/**
	 * Called on one item to switch between two items; the receiver only holds the animation pair
	 * and the duration.
	 */
	public final void crossfade(ToolbarItem incoming, ToolbarItem outgoing)
	{
		// Listeners are detached before cancel so that the old pair's end callbacks can't change
		// visibility during the new switch.
		if (this.animator != null)
		{
			this.animator.fadeIn.setAnimationListener(null);
			this.animator.fadeIn.cancel();
			this.animator.fadeOut.setAnimationListener(null);
			this.animator.fadeOut.cancel();
			this.animator = null;
		}
		View incomingView = incoming.view;
		View outgoingView = outgoing.view;
		// Only the incoming item's extras stay clickable.
		if (incoming.buttonConfig != null)
			incoming.buttonConfig.applyCheckedState(true);
		if (outgoing.buttonConfig != null)
			outgoing.buttonConfig.applyCheckedState(false);
		AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 1.0F);
		fadeIn.setDuration(this.animDuration);
		fadeIn.setAnimationListener(ViewAnimationListener.forHide(outgoingView));
		incomingView.setVisibility(View.VISIBLE);
		incomingView.startAnimation(fadeIn);
		AlphaAnimation fadeOut = new AlphaAnimation(1.0F, 0.0F);
		fadeOut.setDuration(this.animDuration);
		fadeOut.setAnimationListener(ViewAnimationListener.forShow(outgoingView));
		// Both views are made visible before their fades start.
		outgoingView.setVisibility(View.VISIBLE);
		outgoingView.startAnimation(fadeOut);
		// Kept so the next crossfade can cancel these.
		this.animator = new AnimationPair(fadeIn, fadeOut, (byte) 0);
	}
}
