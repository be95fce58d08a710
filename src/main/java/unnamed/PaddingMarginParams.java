/*
 * Holds start/end padding, margins and gravity flags read from layout attributes and turns them
 * into left/right values on a view. Every int field uses -5000 to mean unset. fromAttributes
 * builds an instance. applyTo writes padding directly, and writes margins and gravity through the
 * view's LinearLayout, FrameLayout or plain margin layout params, calling setLayoutParams only
 * when something changed.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public final class PaddingMarginParams {
   public boolean gravityEnd = false;
   public boolean gravityStart = false;
   public int marginEnd = -5000;
   public int marginStart = -5000;
   public boolean nativeOrderDependent = false;
   public int paddingEnd = -5000;
   public int paddingStart = -5000;

   public final void applyTo(View view) {
      boolean rtl = true;
      boolean viewRtl = ActivityHelper.isRtl(view);
      // Padding follows ActivityHelper.isRtl(view), and a side left unset keeps its current
      // padding; with RTL, paddingStart 8 and paddingEnd unset, left keeps its current padding and
      // right becomes 8.
      if(this.paddingStart != -5000 || this.paddingEnd != -5000) {
         int left;
         if(viewRtl) {
            left = this.paddingEnd;
         } else {
            left = this.paddingStart;
         }

         int right;
         if(viewRtl) {
            right = this.paddingStart;
         } else {
            right = this.paddingEnd;
         }

         if(left == -5000) {
            left = view.getPaddingLeft();
         }

         if(right == -5000) {
            right = view.getPaddingRight();
         }

         view.setPadding(left, view.getPaddingTop(), right, view.getPaddingBottom());
      }

      // Margins and gravity use a direction found separately: the nearest DirectionHost's resolved
      // direction, or the resources value when no host is found.
      DirectionHost host = ActivityHelper.findDirectionHost(view);
      if(host == null) {
         rtl = LayoutDirectionHelper.getDirectionFromResources(view.getContext()) == 1;
      } else if(host.getDirectionHelper().getResolvedDirection() != 1) {
         rtl = false;
      }

      ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
      if(layoutParams instanceof LinearLayout.LayoutParams) {
         LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams)layoutParams;
         int gravity = applyGravity(linearParams.gravity, rtl);
         // applyMargins sits before the || so it always runs; placed after, it would be skipped
         // whenever the gravity had changed.
         if(applyMargins(linearParams, rtl) || gravity != linearParams.gravity) {
            linearParams.gravity = gravity;
            view.setLayoutParams(linearParams);
         }
      } else if(layoutParams instanceof FrameLayout.LayoutParams) {
         FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams)layoutParams;
         int gravity = applyGravity(frameParams.gravity, rtl);
         if(applyMargins(frameParams, rtl) || gravity != frameParams.gravity) {
            frameParams.gravity = gravity;
            view.setLayoutParams(frameParams);
         }
      } else if(layoutParams instanceof ViewGroup.MarginLayoutParams) {
         ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams)layoutParams;
         if(applyMargins(marginParams, rtl)) {
            view.setLayoutParams(marginParams);
         }
      }

   }

   /**
    * Once either margin is set, the unset side becomes 0: marginStart 10 with marginEnd unset
    * gives rightMargin 10 and leftMargin 0 in RTL, and the reverse in LTR. Returns whether the
    * left or right margin differed from before.
    */
   private boolean applyMargins(ViewGroup.MarginLayoutParams params, boolean rtl) {
      boolean changed = false;
      if(this.marginStart != -5000 || this.marginEnd != -5000) {
         int start;
         if(this.marginStart != -5000) {
            start = this.marginStart;
         } else {
            start = 0;
         }

         int end;
         if(this.marginEnd != -5000) {
            end = this.marginEnd;
         } else {
            end = 0;
         }

         if(rtl) {
            if(params.rightMargin != start || params.leftMargin != end) {
               changed = true;
            }

            params.rightMargin = start;
            params.leftMargin = end;
         } else {
            if(params.leftMargin != start || params.rightMargin != end) {
               changed = true;
            }

            params.leftMargin = start;
            params.rightMargin = end;
         }
      }

      return changed;
   }

   /**
    * Clears the bits in 0x800007 only when gravityStart or gravityEnd is set, starting from 0 for
    * a negative gravity, then ORs in 5 or 3 depending on direction. Example: gravity 0x11 with
    * gravityStart in LTR gives 0x10 | 3 = 0x13; with both flags set, the result carries 3 | 5.
    */
   private int applyGravity(int gravity, boolean rtl) {
      int result = gravity;
      if(this.gravityStart || this.gravityEnd) {
         if(gravity < 0) {
            result = 0;
         } else {
            result = gravity & ~0x800007;
         }
      }

      if(this.gravityStart) {
         result |= rtl ? 5 : 3;
      }

      if(this.gravityEnd) {
         result |= !rtl ? 5 : 3;
      }

      return result;
   }

   public static PaddingMarginParams fromAttributes(Context context, AttributeSet attrs) {
      TypedArray array = context.obtainStyledAttributes(attrs, ResourceIds.LayoutDirection);
      PaddingMarginParams params;
      // Null when none of the LayoutDirection attributes is present, so callers must handle a
      // missing instance.
      if(array.getIndexCount() == 0) {
         array.recycle();
         params = null;
      } else {
         params = new PaddingMarginParams();
         params.paddingStart = array.getLayoutDimension(ResourceIds.LayoutDirection_paddingStart, params.paddingStart);
         params.paddingEnd = array.getLayoutDimension(ResourceIds.LayoutDirection_paddingEnd, params.paddingEnd);
         params.marginStart = array.getLayoutDimension(ResourceIds.LayoutDirection_layout_marginStart, params.marginStart);
         params.marginEnd = array.getLayoutDimension(ResourceIds.LayoutDirection_layout_marginEnd, params.marginEnd);
         params.gravityStart = array.getBoolean(ResourceIds.LayoutDirection_layout_gravityStart, params.gravityStart);
         params.gravityEnd = array.getBoolean(ResourceIds.LayoutDirection_layout_gravityEnd, params.gravityEnd);
         params.nativeOrderDependent = array.getBoolean(ResourceIds.LayoutDirection_native_order_dependant, params.nativeOrderDependent);
         array.recycle();
      }

      return params;
   }
}
