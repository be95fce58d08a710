/*
 * Abstract builder for a batch of fragment operations. Each mutator returns a FragmentOps so calls
 * can be chained, and the transition and transition style can be read back through the getters.
 */
package unnamed;

import android.support.v4.app.Fragment;

public abstract class FragmentOps {
	public abstract int getTransition();

	public abstract FragmentOps setTransition(int transition);

	public abstract FragmentOps setCustomAnimations(int enter,
			int exit, int popEnter, int popExit);

	public abstract FragmentOps addFragmentWithId(int containerViewId,
			Fragment fragment);

	public abstract FragmentOps addFragment(Fragment fragment);

	public abstract FragmentOps addFragmentWithTag(Fragment fragment,
			String tag);

	public abstract FragmentOps removeFragment(Fragment fragment);

	public abstract FragmentOps replaceFragment(int containerViewId,
			Fragment fragment);

	public abstract int getTransitionStyle();

	public abstract FragmentOps addToBackStack(String name);

	public abstract FragmentOps attachFragment(Fragment fragment);
}
