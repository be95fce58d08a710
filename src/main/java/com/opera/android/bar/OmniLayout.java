/*
 * Lays out an address bar row made of an optional left panel, the omnibar in the middle, a button
 * container at its side and a view along the bottom edge, and animates moves between integer
 * layout states. Each state is mapped through LayoutStateMap to one of six cases, which decide the
 * side offsets around the omnibar and which panel and buttons show. switchToState is the entry
 * point: it either applies a state at once through setState, or disables the buttons, builds a
 * TransitionRunnable for changed side offsets and fades buttons in animateState. While a
 * transition is set, onDraw re-measures and re-lays out the children on every frame from the
 * animator's side values. layoutSuppressed keeps restoreState idle until finishFade, called when
 * the fade ends, or until a transition without a fade finishes.
 */
package com.opera.android.bar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.OmniBar;

import unnamed.ActivityHelper;
import unnamed.AnimatorBase;
import unnamed.PropertyAnimator;
import unnamed.AppSettings;
import unnamed.Dimens;
import unnamed.FadeListener;
import unnamed.LayerTypeStateRestorer;
import unnamed.LayoutState;
import unnamed.LayoutStateMap;
import unnamed.OffsetAnimator;
import unnamed.OmniBarState;
import unnamed.SideOffsets;
import unnamed.TabList;
import unnamed.TransitionRunnable;
import unnamed.ViewIds;

/**
 * The inflated layout must contain the omnibar, left container, button container and bottom view
 * ids, because measuring and layout use all four directly.
 */
public class OmniLayout extends ViewGroup {

    // ID of current omnibar state
    protected int state;

    // Cached settings value, see refreshState()
    private boolean leftPanelVisible;

    /**
     * Scratch offsets reused by measureOmniBar and layoutChildren so per-frame work during a
     * transition allocates nothing; each pass overwrites both fields.
     */
    private final SideOffsets sideOffsets = new SideOffsets();

    // Transition driving the animation
    private OffsetAnimator transition;

    // Transition to be started after a brief delay
    private TransitionRunnable pendingTransition;

    // While true, restoreState() does nothing.
    private boolean layoutSuppressed;

    protected OmniBar omniBar;
    private ViewGroup leftContainer;
    private ViewGroup buttonContainer;

    /**
     * Besides being the omnibar's click listener, this object is cast to ActionBar in
     * updateButtons, so it must be an ActionBar set before any state is applied.
     */
    View.OnClickListener omniBarClickListener;

    // View aligned to the bottom edge.
    private View bottomView;

    /** Set while a private tab is shown; adds the private drawable state. */
    public boolean privateMode;
    private static final int[] privateModeStateSet = new int[] {ActivityHelper.statePrivateMode};

    public OmniLayout(Context context) {
        super(context);
    }

    public OmniLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OmniLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Applies a changed privateMode to the drawables.
     */
    public final void refresh() {
        // privateMode is a plain public field, so setting it has no effect until this call
        // rebuilds the drawable state.
        refreshDrawableState();
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        if (!privateMode) {
            return super.onCreateDrawableState(extraSpace);
        }
        // Requests extra slots for the private state so mergeDrawableStates has room in the
        // returned array.
        int[] state = super.onCreateDrawableState(extraSpace + privateModeStateSet.length);
        mergeDrawableStates(state, privateModeStateSet);
        return state;
    }

    /**
     * Re-reads the setting and reapplies the state when it changed.
     */
    public final void refreshState() {
        // The tablet layout setting decides whether the left panel is measured and laid out.
        boolean leftPanelVisible = AppSettings.getInstance().isTabletLayout();
        if (this.leftPanelVisible != leftPanelVisible) {
            this.leftPanelVisible = leftPanelVisible;

            // Stay in the edit state if it is active.
            if (state == 0 || (state != LayoutState.EDIT)) {
                // Any state except EDIT is recomputed from the action bar, and so is state 0,
                // which has no entry in LayoutStateMap.
                state = ActionBar.computeMode();
            }
            setState(state);
        }
    }

    @Override
    public void onFinishInflate() {
        // A ViewGroup skips onDraw by default; onDraw must run to step the transition.
        setWillNotDraw(false);  // onDraw drives the transition
        omniBar = (OmniBar) findViewById(ViewIds.omniBar);
        leftContainer = (ViewGroup) findViewById(ViewIds.leftContainer);
        buttonContainer = (ViewGroup) findViewById(ViewIds.buttonContainer);
        bottomView = findViewById(ViewIds.bottomView);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (leftPanelVisible) {
            // The left container is measured before the omnibar because computeSideOffsets reads
            // its measured width for the omnibar's left offset.
            measureChild(leftContainer, widthMeasureSpec, heightMeasureSpec);
        }

        if (buttonContainer.getVisibility() != View.GONE) {
            measureChild(buttonContainer, widthMeasureSpec, heightMeasureSpec);
        }
        // Measures the omnibar to the space left between the side offsets.
        measureOmniBar(width, height);
        measureChild(bottomView, widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        layoutChildren(getPaddingLeft(), getPaddingTop(),
                right - left - getPaddingRight(), bottom - top - getPaddingBottom());
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (transition != null) {
            int width = getWidth(), height = getHeight();
            // Side offsets come from the animator while it runs, so the omnibar is re-measured and
            // placed again on each frame, without a requestLayout pass.
            measureOmniBar(width, height);
            layoutChildren(getPaddingLeft(), getPaddingTop(),
                    width - getPaddingRight(), height - getPaddingBottom());
            omniBar.getUrlField().onPreDraw();
            if (transition.isRunning()) {
                // Keeps onDraw firing each frame until the animator stops.
                invalidate();
            } else {
                // Cleared before restoreState, which does nothing while a transition is set.
                transition = null;
                restoreState();
                // Ensure we're in whatever state was marked as final by the transition
                requestLayout();
            }
        }
        dispatchDraw(canvas);
    }

    /**
     * Shows the input field and gives it focus.
     */
    public final void focusOmniBar(boolean showKeyboard) {
        // The FIXED state ignores focus requests.
        if (state != LayoutState.FIXED) {
            // Passing false removes the click listener and makes the field focusable, so it can
            // take focus below.
            setOmniBarInteractive(false);
            omniBar.setInputEnabled(showKeyboard);
            omniBar.getUrlField().setFocusable(true);
            omniBar.getUrlField().setFocusableInTouchMode(true);
            omniBar.getUrlField().requestFocus();

            // When the state is already EDIT this only focuses input again; otherwise it may
            // animate.
            switchToState(LayoutState.EDIT);
            if (showKeyboard) {
                omniBar.focusInput();
            }
        }
    }

    /**
     * Call when the internal state of this class possibly drifted away from the ideal state
     * while layout updates were suppressed. See {@link #layoutSuppressed}.
     */
    private void restoreState() {
        // Both guards must be clear: a running side transition or a button fade still owns the
        // layout.
        if (transition == null && !layoutSuppressed) {
            // Reapplies the current state fully, so any visibility or button change made while
            // suppressed is overwritten.
            setState(state);

            if (state == LayoutState.EDIT) {
                omniBar.focusInput();
            }
        }
    }

    private void endLayoutSuppression() {
        // Must be cleared before restoreState, which checks this flag.
        layoutSuppressed = false;
        restoreState();
    }

    /**
     * Starts the side transition that a TransitionRunnable scheduled, together with the button
     * fades of the new state.
     */
    public static void startTransition(OmniLayout layout, OffsetAnimator transition, int duration, int newState) {
        // The pending runnable has fired, so it is dropped; switchToState would otherwise compare
        // new requests against a stale target.
        layout.pendingTransition = null;
        layout.transition = transition;
        transition.start();
        // The side animation and the button fades run for the same duration.
        layout.animateState(duration, newState);
        // Starts the onDraw loop that steps the transition.
        layout.invalidate();
    }

    /**
     * Called by FadeListener when the side buttons' fade ends: applies the buttons of the state
     * and ends the layout suppression.
     */
    public static void finishFade(OmniLayout layout) {
        // Reads layout.state, which animateState has already set to the new state before the fade
        // ends.
        layout.updateLeftVisibility(layout.state);
        layout.updateButtons(layout.state);
        layout.endLayoutSuppression();
    }

    /**
     * Enable clicking to trigger editing of omnibar
     */
    public final void setOmniBarInteractive(boolean interactive) {
        // Interactive and focusable are opposite: in interactive mode a tap runs the listener
        // instead of focusing the field, and in edit mode the field takes focus and gets no
        // listener.
        omniBar.getUrlField().setOnClickListener(interactive ? omniBarClickListener : null);
        omniBar.getUrlField().setFocusable(!interactive);
        omniBar.getUrlField().setFocusableInTouchMode(!interactive);
    }

    /**
     * Calculates offsets on the sides of omniBar.
     *
     * @return offsets.
     */
    private SideOffsets computeSideOffsets(SideOffsets offsets, int state) {
        // While a transition is set, both fields come from the animator and the state argument is
        // ignored.
        if (transition != null) {
            offsets.left = (int) transition.getAnimatedValue("left side");
            offsets.right = (int) transition.getAnimatedValue("right side");
        } else {
            boolean leftContainerEnabled = AppSettings.getInstance().isTabletLayout();
            // Example: with a side size of 48 and an edge padding of 8 pixels, case 4 gives a
            // right offset of 56 and case 3 gives (48 + 8) * 2 = 112.
            int sideSize = getResources().getDimensionPixelSize(Dimens.omniBarSideSize);
            int edgePadding = getResources().getDimensionPixelSize(Dimens.omniBarEdgePadding);
            // The state is mapped to a case number through LayoutStateMap.
            switch (LayoutStateMap.indices[state - 1]) {
                case 1:
                    // Case 1 reserves the left panel's measured width only when the tablet layout
                    // setting is on.
                    offsets.left = leftContainerEnabled ? leftContainer.getMeasuredWidth() : 0;
                    offsets.right = sideSize + edgePadding;
                    break;
                case 2:
                    offsets.left = 0;
                    offsets.right = 0;
                    break;
                case 3:
                    offsets.left = 0;
                    offsets.right = (sideSize + edgePadding) * 2;
                    break;
                case 4:
                    offsets.left = 0;
                    offsets.right = sideSize + edgePadding;
                    break;
                case 5:
                    offsets.left = leftContainer.getMeasuredWidth();
                    offsets.right = sideSize + edgePadding;
                    break;
                case 6:
                    offsets.left = 0;
                    offsets.right = AppSettings.getInstance().isTabletLayout() ? sideSize + edgePadding : 0;
                    break;
                // Any other case leaves the offsets as they were before the call.
                default:
                    break;
            }
        }
        return offsets;
    }

    /**
     * Measures OmniBar to fit into available space. A side effect is that sideOffsets
     * are calculated.
     *
     */
    private void measureOmniBar(int width, int height) {
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();

        computeSideOffsets(sideOffsets, state);

        int horizontalMargin = getResources().getDimensionPixelSize(Dimens.omniBarHorizontalMargin);

        // Example: width 1080, no padding, left offset 0, right offset 112 and margin 16 give 1080
        // - 112 - 32 = 936 pixels.
        int omniBarWidth = width
            - horizontalPadding
            - sideOffsets.right
            - sideOffsets.left
            - (horizontalMargin * 2);
        int omniBarWidthSpec = MeasureSpec.makeMeasureSpec(omniBarWidth, MeasureSpec.EXACTLY);

        int omniBarHeightSize = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        // The height follows the omnibar's own layout height, limited by the exact parent height
        // minus vertical padding.
        int omniBarHeightSpec = getChildMeasureSpec(
                omniBarHeightSize, verticalPadding, omniBar.getLayoutParams().height);
        omniBar.measure(omniBarWidthSpec, omniBarHeightSpec);
    }

    private void layoutChildren(int left, int top, int right, int bottom) {
        // Recomputed here because during a transition the animator's values have moved since
        // measuring.
        computeSideOffsets(sideOffsets, state);

        // In right-to-left mode the left panel goes to the right edge and the two side offsets
        // swap roles.
        boolean rightHandMode = ActivityHelper.isRtl(this);

        // Calculate the left container's layout.
        if (leftPanelVisible && leftContainer.getVisibility() != View.GONE) {
            int width = leftContainer.getMeasuredWidth();
            int height = leftContainer.getMeasuredHeight();

            int childLeft = rightHandMode ? right - width : left;

            leftContainer.layout(childLeft, top, childLeft + width, top + height);
        }

        int horizontalMargin = getResources().getDimensionPixelSize(Dimens.omniBarHorizontalMargin);

        // Calculate the Omnibar's layout.
        int width = omniBar.getMeasuredWidth();
        int height = omniBar.getMeasuredHeight();
        // In right-to-left mode the buttons sit on the left, so the omnibar starts after the right
        // offset.
        int omnibarLeft = rightHandMode
            ? (left + sideOffsets.right)
            : (left + sideOffsets.left);

        // Centers the omnibar vertically: for a height of 120 and a bar of 80, childTop is top +
        // 20.
        int childTop = (bottom - top - height) / 2 + top;

        omniBar.layout(omnibarLeft + horizontalMargin,
                childTop, omnibarLeft + horizontalMargin + width, childTop + height);

        // Calculate the button container's layout.
        if (buttonContainer.getVisibility() != View.GONE) {
            width = buttonContainer.getMeasuredWidth();
            height = buttonContainer.getMeasuredHeight();

            // Left-to-right puts the buttons' left edge where the right offset starts, e.g. 1080 -
            // 112 = 968; right-to-left ends them at left plus that offset.
            int childLeft = rightHandMode
                ? left + sideOffsets.right - width
                : right - sideOffsets.right;

            buttonContainer.layout(childLeft, top, childLeft + width, top + height);
        }

        // Calculate the bottom container's layout.
        width = bottomView.getMeasuredWidth();
        height = bottomView.getMeasuredHeight();

        int childLeft = left;

        // The bottom view is pinned to the bottom edge at its measured size, starting at the left
        // edge.
        childTop = bottom - height;

        bottomView.layout(childLeft, childTop, childLeft + width, childTop + height);
    }

    /**
     * Sets both content and handles an animated transition between both states
     */
    public final void switchToState(int newState) {
        if (pendingTransition != null) {
            // A repeat request for the scheduled target keeps the existing delay running.
            if (newState == TransitionRunnable.getTargetState(pendingTransition)) {
                // Already scheduled
                return;
            } else {
                // Cancel existing plan
                removeCallbacks(pendingTransition);
                pendingTransition = null;
                // Drops the reference without cancelling it, so onDraw stops stepping it.
                transition = null;
            }
        }

        // No animation for the same state; EDIT only needs focus again.
        if (newState == state) {
            // Already in requested state, nothing to do
            if (newState == LayoutState.EDIT) {
                omniBar.focusInput();
            }
            return;
        } else if (omniBar.getWidth() <= 0) {
            // A width of zero or less means the omnibar has not been laid out, so nothing can be
            // animated and the state is applied at once.
            setState(newState);
            if (newState == LayoutState.EDIT) {
                omniBar.focusInput();
            }
            return;
        }

        View backButton = buttonContainer.findViewById(ViewIds.backButton);
        View forwardButton = buttonContainer.findViewById(ViewIds.forwardButton);
        View overflowButton = buttonContainer.findViewById(ViewIds.overflowButton);

        // Prevents button presses during the animation
        // Not the same as setVisibility(View.GONE)
        backButton.setEnabled(false);
        // These stay disabled until updateButtons enables the ones the new state shows.
        forwardButton.setEnabled(false);
        overflowButton.setEnabled(false);

        // From and to offsets are computed in separate objects because the shared sideOffsets is
        // overwritten by each layout pass.
        SideOffsets fromOffsets = computeSideOffsets(new SideOffsets(), state);
        SideOffsets toOffsets = computeSideOffsets(new SideOffsets(), newState);

        Resources res = getContext().getResources();
        int animationTime = res.getInteger(ActivityHelper.omniBarAnimationTime);
        // A side transition is only needed when either offset changes; otherwise only the buttons
        // fade.
        if (fromOffsets.left != toOffsets.left || fromOffsets.right != toOffsets.right) {
            if (transition != null) {
                // Cancel previous transition
                transition.cancel();
                transition = null;
            }
            pendingTransition = new TransitionRunnable(
                    this, animationTime, fromOffsets, toOffsets, newState);
            if (newState != LayoutState.EDIT) {
                // Start the side transition after a brief delay
                postDelayed(pendingTransition, res.getInteger(ActivityHelper.omniBarTransitionDelay));
                setOmniBarInteractive(true);
            } else {
                // Entering the edit state: run right away
                pendingTransition.run();
            }
        } else {
            // Sides stay in place, switch state immediately
            if (newState != LayoutState.EDIT) {
                setOmniBarInteractive(true);
            }
            // Same offsets: no side animation, only the button fades and state change.
            animateState(animationTime, newState);
        }
    }

    /**
     * Animates transition to given new state
     * Do not call directly, use switchToState instead.
     */
    private void animateState(int duration, int newState) {
        final int oldState = state;
        // Set first so restoreState is a no-op until the fade finishes.
        layoutSuppressed = true;

        boolean animateSideButton = true;
        // From BACK_ONLY or FIXED the buttons are applied at once and nothing fades.
        if (oldState == LayoutState.BACK_ONLY || oldState == LayoutState.FIXED) {
            updateLeftVisibility(newState);
            updateButtons(newState);
            animateSideButton = false;
        } else if (newState == LayoutState.BACK_ONLY) {
            // Into BACK_ONLY nothing fades; endLayoutSuppression below reapplies the full state
            // through restoreState when no transition is set.
            animateSideButton = false;
        } else {
            View showButton = buttonContainer.findViewById(ViewIds.overflowButton);
            View hideButton;
            // When entering edit the overflow button fades in, and back (tablet setting) or
            // forward (otherwise) fades out.
            if (leftPanelVisible) {
                hideButton = buttonContainer.findViewById(ViewIds.backButton);
            } else {
                hideButton = buttonContainer.findViewById(ViewIds.forwardButton);
            }

            boolean toEdit;
            if (newState == LayoutState.EDIT) {
                // toEdit is true only for a move from DEFAULT to EDIT; it goes to FadeListener.
                toEdit = oldState == LayoutState.DEFAULT;
            } else {
                if (newState == LayoutState.DEFAULT
                        || newState == LayoutState.NAVIGATION
                        || newState == LayoutState.HIDDEN) {
                    if (newState == LayoutState.NAVIGATION) {
                        leftContainer.setVisibility(View.VISIBLE);
                    }
                    // The back button is made visible before its fade so it can appear in these
                    // states.
                    buttonContainer.findViewById(ViewIds.backButton).setVisibility(View.VISIBLE);
                }
                toEdit = false;

                // Fade the navigation button in and the overflow button out
                View navigationButton = hideButton;
                // Outside edit the roles swap: the navigation button fades in and the overflow
                // button fades out.
                hideButton = showButton;
                showButton = navigationButton;
            }

            AnimatorBase showFade =
                    PropertyAnimator.ofFloat(showButton, "alpha", new float[] { 0, 1 });
            showFade.setDuration(duration);
            // Made visible before its fade starts so the 0 to 1 alpha animation can be seen.
            showButton.setVisibility(View.VISIBLE);
            LayerTypeStateRestorer.start(showFade, showButton, false);

            AnimatorBase hideFade =
                    PropertyAnimator.ofFloat(hideButton, "alpha", new float[] { 1, 0 });

            hideFade.setDuration(duration);
            // The hide fade's listener is the one that ends the state change, through finishFade.
            hideFade.addListener(new FadeListener(this, toEdit, showButton));
            LayerTypeStateRestorer.start(hideFade, hideButton, true);

            showFade.start();
            hideFade.start();
        }

        boolean isEditTransition = newState == LayoutState.EDIT;
        // Editing takes the left value: the bar then shows its clear button and the engine menu
        // button; outside editing (right) both give way to the page's icon.
        int mode = isEditTransition ? OmniBarState.LEFT_VALUE : OmniBarState.RIGHT_VALUE;
        omniBar.setEditMode(mode);

        // Set after the fades are prepared and before any fade ends, so finishFade and later calls
        // see the new state.
        state = newState;
        // With no fade there is no FadeListener to end suppression, so it ends here.
        if (!animateSideButton) {
            endLayoutSuppression();
        }
    }

    private void updateLeftVisibility(int state) {
        // Only case 1 depends on the tablet layout setting; case 5 always shows the panel.
        int visibility = AppSettings.getInstance().isTabletLayout() ? View.VISIBLE : View.GONE;
        switch (LayoutStateMap.indices[state - 1]) {
            case 1:
                leftContainer.setVisibility(visibility);
                break;
            case 2:
            case 3:
            case 4:
            case 6:
                leftContainer.setVisibility(View.GONE);
                break;
            case 5:
                leftContainer.setVisibility(View.VISIBLE);
                break;
            // Any other case keeps the panel's current visibility.
            default:
                break;
        }
    }

    private void updateButtons(int newState) {
        View backButton = buttonContainer.findViewById(ViewIds.backButton);
        View forwardButton = buttonContainer.findViewById(ViewIds.forwardButton);
        View overflowButton = buttonContainer.findViewById(ViewIds.overflowButton);

        // Cleared in case 2 and in case 6 without the tablet setting, which hides the whole
        // container.
        boolean visible = true;
        switch (LayoutStateMap.indices[newState - 1]) {
            case 1:
                // Case 1 shows only the overflow button.
                forwardButton.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                overflowButton.setVisibility(View.VISIBLE);
                overflowButton.setEnabled(true);
                break;
            case 2:
                forwardButton.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                overflowButton.setVisibility(View.GONE);
                visible = false;
                break;
            case 3:
                // Case 3 shows back and forward, matching the doubled right offset in
                // computeSideOffsets.
                forwardButton.setVisibility(View.VISIBLE);
                forwardButton.setEnabled(true);
                backButton.setVisibility(View.VISIBLE);
                backButton.setEnabled(true);
                overflowButton.setVisibility(View.GONE);
                break;
            case 4:
            case 5:
                forwardButton.setVisibility(View.GONE);
                backButton.setVisibility(View.VISIBLE);
                backButton.setEnabled(true);
                overflowButton.setVisibility(View.GONE);
                break;
            case 6:
                forwardButton.setVisibility(View.GONE);
                if (AppSettings.getInstance().isTabletLayout()) {
                    backButton.setVisibility(View.VISIBLE);
                    overflowButton.setVisibility(View.GONE);
                } else {
                    backButton.setVisibility(View.GONE);
                    visible = false;
                    overflowButton.setVisibility(View.GONE);
                }
                break;
            // Any other case leaves every button as it was and the container visible.
            default:
                break;
        }
        // A state only shows back and forward: they lead somewhere only where the active tab's
        // history does (ActionBarEventHandler keeps them so on the tab's changes).
        TabList tabs = ((ActionBar) omniBarClickListener).tabManager;
        // Without a tab list the enabled states set by the cases above stay as they are.
        if (tabs != null) {
            // A button stays enabled only when its case enabled it and the active tab has history
            // that way: false checks back, true checks forward.
            backButton.setEnabled(backButton.isEnabled() && ActivityHelper.hasHistory(tabs.getActiveTab(), false));
            forwardButton.setEnabled(forwardButton.isEnabled() && ActivityHelper.hasHistory(tabs.getActiveTab(), true));
        }
        buttonContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets layout state to {@code newState} and does nothing else.
     * Do not call directly, use switchToState instead.
     */
    protected final void setState(int newState) {
        state = newState;
        // Every state but EDIT makes the field a click target.
        if (newState != LayoutState.EDIT) {
            setOmniBarInteractive(true);
        }

        updateLeftVisibility(newState);
        updateButtons(newState);
        // Side offsets depend on the state, so a new measure and layout pass is needed.
        requestLayout();
    }
}
