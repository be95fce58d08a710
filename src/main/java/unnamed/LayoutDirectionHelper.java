/*
 * Works out and caches a view's layout direction from a mode that comes from the styled attributes
 * or is set later. Mode 2 copies the parent host's resolved direction, or the resources value when
 * there is no parent; mode 3 always uses the resources value; any other mode is taken as the
 * direction itself. On a change, each registered listener, cast to DirectionalInput, gets
 * updateDirection, and then the host gets onDirectionChanged.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class LayoutDirectionHelper {
   public boolean directionResolved = false;
   /**
    * 4 marks that nothing has been resolved yet; resolveDirection reports the first real result as
    * initial.
    */
   private int resolvedDirection = 4;
   public final List listeners = new ArrayList();
   private final Context activityContext;
   private final DirectionHost settable;
   private int defaultDirection = 2;

   public LayoutDirectionHelper(Context context, DirectionHost host, AttributeSet attrs) {
      this.activityContext = context;
      this.settable = host;
      TypedArray array = context.obtainStyledAttributes(attrs, ResourceIds.LayoutDirection);
      // The mode field already holds 2, so an attribute value of 2 changes nothing here and
      // resolution waits for the first getResolvedDirection. Any other value resolves at once,
      // calling into the host during construction.
      this.setDirection(array.getInteger(ResourceIds.LayoutDirection_layout_direction, this.defaultDirection));
      array.recycle();
   }

   public static int getDirectionFromResources(Context context) {
      // 1 when the rtlLayoutFlag boolean resource is true, otherwise 0.
      return context.getResources().getBoolean(ActivityHelper.rtlLayoutFlag) ? 1 : 0;
   }

   public final boolean isRtl() {
      return this.getResolvedDirection() == 1;
   }

   public final int getResolvedDirection() {
      this.resolveDirection();
      return this.resolvedDirection;
   }

   public final void setDirection(int direction) {
      if(direction != this.defaultDirection) {
         this.defaultDirection = direction;
         this.resetDirection();
      }

   }

   public final void resetDirection() {
      this.directionResolved = false;
      this.resolveDirection();
   }

   private void resolveDirection() {
      // The result stays cached until resetDirection, or setDirection with a new mode, clears
      // directionResolved.
      if(!this.directionResolved) {
         int previousDirection = this.resolvedDirection;
         if(this.defaultDirection == 2) {
            DirectionHost parent = this.settable.getParentHost();
            if(parent != null) {
               this.resolvedDirection = parent.getDirectionHelper().getResolvedDirection();
            } else {
               this.resolvedDirection = getDirectionFromResources(this.activityContext);
            }
         } else if(this.defaultDirection == 3) {
            this.resolvedDirection = getDirectionFromResources(this.activityContext);
         } else {
            this.resolvedDirection = this.defaultDirection;
         }

         this.directionResolved = true;
         if(previousDirection != this.resolvedDirection) {
            boolean wasUnresolved = previousDirection == 4;

            Iterator iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
               DirectionalInput listener = (DirectionalInput)iterator.next();
               listener.updateDirection();

            }

            this.settable.onDirectionChanged(wasUnresolved);
         }
      }

   }
}
