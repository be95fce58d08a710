/*
 * Batches omni bar UI changes: callers set dirtyIcon, dirtyAction or dirtyLayout and call
 * schedule, which posts this runnable to the bar. run then updates, in that order, the mode button
 * icon, the clear button and the layout button, and resets every flag. Visible changes go through
 * crossfadeIcon, which applies them at once when the bar is not laid out or not shown, and
 * otherwise cross-fades drawables or runs an alpha animation. The animations map holds each view's
 * running FadeAnimationListener so a newer change can cancel it; the listener removes its entry
 * when the fade ends.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.opera.android.OmniBar;
import com.opera.android.custom_views.StylingImageButton;

import java.util.HashMap;

public final class OmniBarUpdater implements Runnable {
    final OmniBar bar;
    public boolean dirtyAction;
    public boolean dirtyIcon;
    public boolean dirtyLayout;
    /**
     * Raw map keyed by view; cancelPendingAnimation passes the looked-up listener to
     * ViewUtils.cancelAnimation, and that lookup gives null when no fade is running.
     */
    final HashMap animations = new HashMap();
    private boolean scheduled = false;

    public OmniBarUpdater(OmniBar omniBar) {
        this.bar = omniBar;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean z;
        Drawable drawable;
        // 8 is View.GONE, the clear button's visibility when hidden; the action step replaces it
        // with 0 (VISIBLE) when the button should show.
        int i = 8;
        // The labelled block lets the switch default leave the icon step without touching the
        // button while the action and layout steps still run.
        iconUpdate:
        if (this.dirtyIcon) {
            int i2;
            // Trace of the choice: if editMode is RIGHT_VALUE, or the bar is neither editing nor
            // showing its toolbar, hasText picks FIRST or SECOND. With the toolbar visible, focus
            // kept and no pending update, the same hasText rule applies; otherwise a visible
            // toolbar gives FOURTH and a hidden one THIRD.
            if (this.bar.editMode != OmniBarState.RIGHT_VALUE && (OmniBar.isEditing(this.bar) || this.bar.toolbarVisible)) {
                if (this.bar.toolbarVisible && OmniBar.keepsFocus(this.bar) && !OmniBar.isPendingUpdate(this.bar)) {
                    i2 = this.bar.hasText ? ButtonMode.FIRST : ButtonMode.SECOND;
                } else {
                    i2 = this.bar.toolbarVisible ? ButtonMode.FOURTH : ButtonMode.THIRD;
                }
            } else {
                i2 = this.bar.hasText ? ButtonMode.FIRST : ButtonMode.SECOND;
            }
            // A non-null category forces FIRST, except when FOURTH was chosen.
            if (OmniBar.getCategory(this.bar) != null && i2 != ButtonMode.FOURTH) {
                i2 = ButtonMode.FIRST;
            }
            // Only a change of mode touches any view; the old mode is kept in i3 to choose how the
            // change is shown.
            if (i2 != this.bar.buttonMode) {
                int i3 = this.bar.buttonMode;
                this.bar.buttonMode = i2;
                this.bar.findViewById(ViewIds.modeButtonFrame).setVisibility(0);
                // FOURTH hides the menu button as INVISIBLE (4), which keeps its layout space, and
                // shows the bottom view instead, after any running fade on the button is
                // cancelled.
                if (this.bar.buttonMode == ButtonMode.FOURTH) {
                    cancelPendingAnimation(this.bar.menuButton);
                    this.bar.menuButton.setVisibility(4);
                    this.bar.bottomView.setVisibility(0);
                } else {
                    Drawable drawable2 = null;
                    String description = null;
                    // FOURTH has no slot in buttonModeIndex, but it is handled above, so only
                    // FIRST to THIRD arrive here; an unmapped value reads 0 and leaves through the
                    // default.
                    switch (StateIndexMaps.buttonModeIndex[i2 - 1]) {
                        case 1:
                            drawable2 = IconDrawables.loadDrawable(this.bar.getContext(), AppResources.modeFirstIcon);
                            break;
                        case 2:
                            drawable2 = IconDrawables.loadDrawable(this.bar.getContext(), AppResources.modeSecondIcon);
                            break;
                        case 3:
                            // THIRD picks one of two drawables from the popup controller by
                            // whether the text is non-empty, creating each on first use and
                            // reusing it after that.
                            if (!CommonHelpers.isTextEmpty(this.bar)) {
                                z = true;
                            } else {
                                z = false;
                            }
                            InsetStateDrawableFactory popupController = OmniBar.getPopupController(this.bar);
                            if (z) {
                                if (popupController.rightDrawable == null) {
                                    popupController.rightDrawable = popupController.createStateDrawable(true);
                                }
                                drawable = popupController.rightDrawable;
                            } else {
                                if (popupController.leftDrawable == null) {
                                    popupController.leftDrawable = popupController.createStateDrawable(false);
                                }
                                drawable = popupController.leftDrawable;
                            }
                            drawable2 = drawable;
                            description = this.bar.getResources().getString(AppResources.modeThirdDescription);
                            break;
                        default:
                            break iconUpdate;
                    }
                    this.bar.menuButton.setContentDescription(description);
                    // Leaving FOURTH hides the bottom view and shows the button at once with the
                    // new icon. A change to or from THIRD also swaps without animating, and any
                    // other change cross-fades the icon with VISIBLE as the target.
                    if (i3 == ButtonMode.FOURTH) {
                        this.bar.bottomView.setVisibility(4);
                        this.bar.menuButton.setImageDrawable(drawable2);
                        this.bar.menuButton.setVisibility(0);
                    } else if (i3 != ButtonMode.THIRD && this.bar.buttonMode != ButtonMode.THIRD) {
                        crossfadeIcon(this.bar.menuButton, 0, drawable2);
                    } else {
                        this.bar.menuButton.setImageDrawable(drawable2);
                        this.bar.menuButton.setVisibility(0);
                    }
                }
            }
        }
        actionUpdate:
        if (this.dirtyAction) {
            // In RIGHT_VALUE edit mode the clear button is faded out and the action type is left
            // unchanged.
            if (this.bar.editMode == OmniBarState.RIGHT_VALUE) {
                setIconVisible(this.bar.clearButton, false);
            } else {
                // FIRST when the toolbar is visible and SECOND otherwise; THIRD is never chosen
                // here.
                int i4 = ActionType.FIRST;
                if (!this.bar.toolbarVisible) {
                    i4 = ActionType.SECOND;
                }
                // z2 is whether the button should show (the bar does not keep focus, or focus is
                // locked); z3 is whether it shows now.
                boolean z2 = !OmniBar.keepsFocus(this.bar) || CommonHelpers.isFocusLocked();
                boolean z3 = this.bar.clearButton.getVisibility() == 0;
                // With an unchanged action type only a visibility mismatch causes work, a fade
                // with no drawable change.
                if (i4 == this.bar.keyboardAction) {
                    if (z3 != z2) {
                        setIconVisible(this.bar.clearButton, z2);
                    }
                } else {
                    Drawable drawable3 = null;
                    String str = null;
                    // The new type is stored before the switch, so a default exit still records
                    // it.
                    this.bar.keyboardAction = i4;
                    // An unmapped type leaves through the labelled break with keyboardAction already
                    // updated.
                    switch (StateIndexMaps.modeCounts[i4 - 1]) {
                        case 1:
                            drawable3 = IconDrawables.loadDrawable(this.bar.getContext(), AppResources.actionFirstIcon);
                            str = this.bar.getResources().getString(AppResources.actionFirstDescription);
                            break;
                        case 2:
                            drawable3 = IconDrawables.loadDrawable(this.bar.getContext(), AppResources.actionSecondIcon);
                            str = this.bar.getResources().getString(AppResources.actionSecondDescription);
                            break;
                        case 3:
                            // THIRD uses the bar's null drawable and a null description.
                            drawable3 = OmniBar.getNullDrawable();
                            break;
                        default:
                            break actionUpdate;
                    }
                    this.bar.clearButton.setContentDescription(str);
                    // If visibility already matches, the drawable and visibility are set directly
                    // after cancelling any fade. Otherwise the new drawable travels with the fade:
                    // shown before fading in, or set when fading out ends; for example z3 true and
                    // z2 false calls crossfadeIcon(button, 8, drawable3).
                    if (z3 == z2) {
                        cancelPendingAnimation(this.bar.clearButton);
                        this.bar.clearButton.setImageDrawable(drawable3);
                        ImageView imageView2 = this.bar.clearButton;
                        if (z2) {
                            i = 0;
                        }
                        imageView2.setVisibility(i);
                    } else {
                        ImageView imageView3 = this.bar.clearButton;
                        if (z2) {
                            i = 0;
                        }
                        crossfadeIcon(imageView3, i, drawable3);
                    }
                }
            }
        }
        if (this.dirtyLayout) {
            // The layout button shows only when editMode is not RIGHT_VALUE and toolbarMode is
            // LayoutMode.SECOND.
            setIconVisible((StylingImageButton) this.bar.findViewById(ViewIds.layoutButton), this.bar.editMode != OmniBarState.RIGHT_VALUE && this.bar.toolbarMode == LayoutMode.SECOND);
        }
        // All flags are reset after the three steps, including when a switch default left a step
        // early.
        this.scheduled = false;
        this.dirtyIcon = false;
        this.dirtyAction = false;
        this.dirtyLayout = false;
    }

    /**
     * Each call while scheduled is false posts through View.post, so run happens later on the
     * bar's thread; a run posted more than once finds the flags already cleared on its later
     * passes and changes nothing.
     */
    public final void schedule() {
        if (!this.scheduled) {
            this.bar.post(this);
        }
    }

    /**
     * Fades to VISIBLE (0) or GONE (8) with no drawable change.
     */
    private void setIconVisible(ImageView imageView, boolean z) {
        crossfadeIcon(imageView, z ? 0 : 8, null);
    }

    private void cancelPendingAnimation(View view) {
        ViewUtils.cancelAnimation(view, (Animation.AnimationListener) this.animations.get(view));
    }

    /**
     * Sets the view to visibility i, swapping in the drawable when it is non-null, and animates
     * the change when the bar is on screen.
     */
    private void crossfadeIcon(ImageView imageView, int i, Drawable drawable) {
        boolean z = true;
        // A bar with zero width or not shown gets the changes instantly, since an animation there
        // would not be seen.
        if (this.bar.getWidth() == 0 || !this.bar.isShown()) {
            if (drawable != null) {
                imageView.setImageDrawable(drawable);
            }
            imageView.setVisibility(i);
            return;
        }
        // A view never measured is measured with unspecified specs (size 0, mode 0) so it has a
        // size before it animates.
        if (imageView.getMeasuredWidth() == 0) {
            int measureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
            imageView.measure(measureSpec, measureSpec);
        }
        cancelPendingAnimation(imageView);
        // If the visibility already matches: a null drawable means nothing to do, and a hidden
        // target just takes the new drawable. A visible view with a current drawable cross-fades
        // to the new one through a TransitionDrawable. A visible view with no drawable falls
        // through to the alpha fade.
        if (imageView.getVisibility() == i) {
            if (drawable == null) {
                return;
            }
            if (i != 0) {
                imageView.setImageDrawable(drawable);
                return;
            }
            Drawable drawable2 = imageView.getDrawable();
            if (drawable2 != null) {
                // If a transition is still showing, its second layer (index 1), the image it is
                // moving to, becomes the start, so transitions do not nest.
                if (drawable2 instanceof TransitionDrawable) {
                    drawable2 = ((TransitionDrawable) drawable2).getDrawable(1);
                }
                TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{drawable2, drawable});
                transitionDrawable.setCrossFadeEnabled(true);
                imageView.setImageDrawable(transitionDrawable);
                transitionDrawable.startTransition(OmniBar.getAnimationDuration(this.bar));
                return;
            }
        }
        // z is true when fading in: the drawable and VISIBLE are applied first so the fade-in is
        // seen. When fading out, the listener applies the final visibility at the end and, since
        // keepDrawable is then false, sets a non-null drawable at that time.
        boolean z2 = i == 0;
        if (!z2) {
            z = false;
        }
        if (z) {
            if (drawable != null) {
                imageView.setImageDrawable(drawable);
            }
            imageView.setVisibility(0);
        }
        // f is 1 when showing, so alpha runs 0 to 1, and 0 when hiding, so alpha runs 1 to 0.
        float f = z2 ? 1 : 0;
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f - f, f);
        alphaAnimation.setDuration(OmniBar.getAnimationDuration(this.bar));
        FadeAnimationListener fadeAnimationListener = new FadeAnimationListener(this, imageView, i, z, drawable);
        alphaAnimation.setAnimationListener(fadeAnimationListener);
        // The listener is stored before the animation starts so a later change to this view can
        // cancel the fade.
        this.animations.put(imageView, fadeAnimationListener);
        imageView.startAnimation(alphaAnimation);
    }
}
