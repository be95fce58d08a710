/*
 * Toolbar item with a dropdown view. A ViewFactory supplies the dropdown and its item ids,
 * ClickGuards drop clicks during animations, and the shown and animating flags track the
 * dropdown's state. bindView inflates the dropdown once and wires its items to the
 * ItemSelectedListener. setVisibleAnimated scales the dropdown in or out from its top-right
 * corner, or top-left in right-to-left layouts, and AnimationEndListener then applies the final
 * visibility and clears animating.
 */
package unnamed;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;

public final class ToggleableItem extends ToolbarItemBase
{
    final ItemSelectedListener selectListener;
    private final ViewFactory viewFactory;
    /**
     * Created on the first bind and kept until unbind.
     */
    public View dropdownView;
    /**
     * Set when a show or hide starts, not when it ends.
     */
    boolean shown;
    /**
     * True from the start of an animation until AnimationEndListener clears it.
     */
    boolean animating;
    
    private ToggleableItem(final ClickGuard onClickListener, final ViewFactory viewFactory, final ItemSelectedListener selectListener) {
        super(0, onClickListener, (byte)0);
        this.viewFactory = viewFactory;
        this.selectListener = selectListener;
        // Fills in the guard built by createToggleable, which has no owner until this point.
        onClickListener.owner = this;
    }
    
    static ToggleableItem createToggleable(final ViewFactory viewFactory, final ItemSelectedListener itemSelectedListener, final View.OnClickListener onClickListener) {
        return new ToggleableItem(new ClickGuard(null, onClickListener, true, (byte)0), viewFactory, itemSelectedListener);
    }
    
    @Override
    final void bindView(final View view, final LayoutInflater layoutInflater, final Paint.FontMetrics fontMetrics) {
        super.bindView(view, layoutInflater, fontMetrics);
        if (this.dropdownView == null) {
            this.dropdownView = this.viewFactory.inflate(view, layoutInflater);
        }
        // Item clicks get through only while the dropdown is shown and not animating.
        final ClickGuard onClickListener = new ClickGuard(this, new ToggleVisibilityClickListener(this, (byte)0), false, (byte)0);
        final int[] ids = this.viewFactory.getIds();
        for (final int id : ids) {
            this.dropdownView.findViewById(id).setOnClickListener(onClickListener);
        }
        // Clicks on the dropdown outside its items close it when it is shown.
        this.dropdownView.setOnClickListener(new ClickGuard(this, new ToggleOffClickListener(this), false, (byte)0));
    }
    
    @Override
    public final void unbind() {
        this.dropdownView = null;
        super.unbind();
    }
    
    final void setVisibleAnimated(final boolean visible) {
        // A call with the target state already set does nothing, even while an animation toward
        // that state is running.
        if (this.shown != visible) {
            this.animating = true;
            this.shown = visible;
            final View dropdownView = this.dropdownView;
            // 0 is View.VISIBLE and 8 is View.GONE; AnimationEndListener applies the value when
            // the animation ends.
            final int visibility = visible ? 0 : 8;
            final int pivot = ActivityHelper.isRtl(dropdownView) ? PivotCorner.TOP_LEFT : PivotCorner.TOP_RIGHT;

            AnimatorBase animatorBase;
            if (visible) {
                animatorBase = ScaleAnimations.scaleIn(dropdownView, pivot);
            }
            else {
                animatorBase = ScaleAnimations.scaleOut(dropdownView, pivot);
            }
            animatorBase.addListener(new AnimationEndListener(this, dropdownView, visibility));
            // Made visible before scaling in so the animation can be seen; when hiding, the view
            // stays visible until the end listener sets GONE.
            if (visible) {
                dropdownView.setVisibility(View.VISIBLE);
            }
            animatorBase.start();
        }
    }
    
    public final void toggle() {
        this.setVisibleAnimated(!this.shown);
    }
    
    @Override
    public final boolean isToggleable() {
        // Returns whether the dropdown was shown; true means this call has started hiding it.
        final boolean shown = this.shown;
        if (shown) {
            this.setVisibleAnimated(false);
        }
        return shown;
    }
    
    @Override
    final void applyCheckedState(final boolean checked) {
        super.applyCheckedState(checked);
        if (this.dropdownView != null) {
            // Views in the dropdown get the same clickable state as the button.
            ViewUtils.forEachView(this.dropdownView, ToolbarItemBase.selectBinder(checked));
        }
    }
}
