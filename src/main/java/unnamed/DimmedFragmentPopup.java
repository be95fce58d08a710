/*
 * Shows a Fragment in an anchored popup over a dimmed screen. create builds the popup with the
 * fragment_popup layout and a placement. When the content is ready, the fragment is added to
 * R.id.fragment_container in a back-stack transaction of the hosting activity's support
 * FragmentManager. When the content is attached, the shared Dimmer is shown for this popup.
 * detachFromParent reverses both, popping the back stack and hiding the dimmer before the base
 * class detaches.
 */
package unnamed;

import android.support.v4.app.FragmentTransaction;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.opera.android.Dimmer;
import com.opera.android.mini.R;

public final class DimmedFragmentPopup extends AnchoredPopupView implements Dismissible {

	/**
	 * Shared by all instances. It is looked up from the root view of the popup being attached and
	 * reused while that root view stays the same.
	 */
	private static Dimmer dimmer;
	private boolean ownsFragment;
	private Fragment fragment;

	private DimmedFragmentPopup(Context context) {
		super(context);
	}

	public static DimmedFragmentPopup create(Context context, Fragment fragment, Placement placement) {
		DimmedFragmentPopup popup = new DimmedFragmentPopup(context);
		popup.fragment = fragment;
		// ownsFragment is set only here, so every popup made by create reports allowsOverflow as
		// true.
		popup.ownsFragment = true;
		popup.setContentLayout(R.layout.fragment_popup);
		popup.placementOverride = placement;
		return popup;
	}

	@Override
	public final void onContentReady() {
		// The popup's Context must be an AdController; any other context fails this cast.
		AdController activity = (AdController) getContext();
		FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.fragment_container, fragment);
		// Recording the transaction lets detachFromParent remove the fragment again with
		// popBackStack.
		transaction.addToBackStack((String) null);
		transaction.commit();
	}

	@Override
	public final void onContentAttached(ViewGroup contentsView) {
		if (dimmer == null || dimmer.getRootView() != contentsView.getRootView()) {
			dimmer = (Dimmer) contentsView.getRootView().findViewById(R.id.dimmer);
		}
		dimmer.show(this, dimmer.dimColor, 200);
	}

	@Override
	public final void detachFromParent() {
		AdController activity = (AdController) getContext();
		activity.getSupportFragmentManager().popBackStack();
		// Relies on onContentAttached having looked up dimmer first.
		dimmer.hide(this);

		super.detachFromParent();
	}

	/** Dismissed from the activity's dismissible stack or the dimmer: closes. */
	@Override
	public final void onDismissed() {
		dismiss();
	}

	public final void onShown() {}

	@Override
	public final boolean allowsOverflow() {
		return ownsFragment;
	}

	@Override
	public final boolean wrapsContent() {
		return true;
	}
}
