package unnamed;

import android.support.v4.app.FragmentManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * Shows content inside a frame built by ViewBuilder. It registers for show/hide callbacks while
 * not shown.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener, ShowHideListener {
    protected final ViewBuilder frameHelper;
    public final AnimationLayerHelper animationHelper;
    public final ToolbarItem host;

    public boolean shown;

    ListenerRegistry listenerRegistry;
    public View contentView;
    public ViewGroup contentContainer;
    public DialogCallback pendingCallback;

    public BaseFragment() {
        this(0);
    }

    public BaseFragment(int layoutId) {
        this(LayoutIds.fragmentFrame, layoutId);
    }

    public BaseFragment(int layoutId, int keepContentBeneathId) {
        this(layoutId, keepContentBeneathId, true);
    }

    /**
     * Other constructors fill in defaults: content layout 0, frame layout fragmentFrame,
     * keep-tabs-content true.
     */
    public BaseFragment(int bgLayoutResId, int contentLayoutResId, boolean shouldKeepTabsContent) {
        this.animationHelper = new AnimationLayerHelper(false);
        this.frameHelper = ViewBuilder.forLayout(bgLayoutResId);
        this.frameHelper.setClickListener(contentLayoutResId, this, shouldKeepTabsContent);
        this.host = frameHelper.clickTarget;
    }

    /**
     * The flag is not used here; every call runs updateVisibility.
     */
    public void requestVisibility(boolean visible) {
        updateVisibility();
    }

    public final void selectPage(int i) {
        this.host.setTextResource(i);
    }

    @Override
    public final void onShown() {
        requestVisibility(true);
    }

    @Override
    public void onHidden() {
    }

    public void updateVisibility() {
        // Nothing happens while the fragment is being removed.
        if (!isRemoving()) {
            FragmentManager manager = getFragmentManager();
            if (this.shown) {
                // When shown, the fragment is removed and the removal runs at once; otherwise the
                // back stack is popped.
                manager.beginTransaction().remove(this).commit();
                manager.executePendingTransactions();
            } else {
                manager.popBackStack();
            }
        }
    }

    /**
     * Closes this fragment and runs action once it is destroyed, through pendingCallback.
     */
    public final void runAfterClose(final Runnable action) {
        this.pendingCallback = new DialogCallback() {
            @Override
            public void onDialogDone() {
                action.run();
            }
        };
        updateVisibility();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The registry is taken from the activity only if it implements ListenerRegistry. When not shown,
        // one must be found or the addListener call fails.
        if (this.listenerRegistry == null && (getActivity() instanceof ListenerRegistry)) {
            this.listenerRegistry = (ListenerRegistry) getActivity();
        }
        if (!this.shown) {
            // Adding here and removing in onDestroyView() are both gated on shown, so shown must not change in
            // between or the listener stays registered.
            this.listenerRegistry.addListener(this);
        }
        this.contentView = this.frameHelper.inflate(inflater, container);
        this.contentContainer = (ViewGroup) this.contentView.findViewById(ViewIds.contentContainer);
        return this.contentView;
    }

    @Override
    public void onClick(View view) {
        // Only the close button requests hiding.
        if (view.getId() == ViewIds.closeButton) {
            requestVisibility(false);
        }
    }

    @Override
    public void onDestroyView() {
        if (!this.shown) {
            this.listenerRegistry.removeListener(this);
        }
        // The frame is released and the view reference dropped before super.onDestroyView().
        this.frameHelper.release();
        this.contentView = null;
        ViewUtils.hideKeyboard(getActivity().getWindow());
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Run once and cleared, so the callback cannot run again after this point.
        if (this.pendingCallback != null) {
            this.pendingCallback.onDialogDone();
            this.pendingCallback = null;
        }
        super.onDestroy();
    }

    @Override
    public final Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // The helper receives the default animation together with the enter flag and nextAnim.
        return this.animationHelper.startAnimation(getActivity(), this.contentView, super.onCreateAnimation(transit, enter, nextAnim), enter, nextAnim);
    }
}
