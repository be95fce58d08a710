/*
 * Prepares view animations so the view runs on layer type 2 while an entering animation plays and
 * gets its old layer type back afterward. startAnimation loads the animation from a resource when
 * none is passed. An entering call saves the view's layer type, keeps a weak reference to the view
 * and attaches a LayerAnimationListener; after the last end, that listener posts endAction, a
 * LayerResetRunnable that restores the type. An exiting call reads viewRef, so it needs an earlier
 * entering call on the same helper.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.lang.ref.WeakReference;

public final class AnimationLayerHelper {
   Runnable endAction = new LayerResetRunnable(this);
   public boolean forceLayer;
   int layerType;
   public boolean notifyOnEnd;
   WeakReference viewRef;

   public AnimationLayerHelper(boolean notifyOnEnd) {
      this.notifyOnEnd = notifyOnEnd;
   }

   public final Animation startAnimation(Context context, View view, Animation animation, boolean entering, int animationRes) {
      Animation result;
      // An explicit animation wins; with no animation and animationRes 0, null is returned
      // unchanged.
      if(animation == null && animationRes != 0) {
         result = AnimationUtils.loadAnimation(context, animationRes);
      } else {
         result = animation;
      }

      if(result == null) {
         result = null;
      } else if(entering) {
         if(this.shouldUseLayer()) {
            this.layerType = ViewLayers.getLayerType(view);
            ViewLayers.setLayerType(view, 2);
         }

         this.viewRef = new WeakReference(view);
         result.setAnimationListener(new LayerAnimationListener(this, view));
      } else {
         View previousView = (View)this.viewRef.get();
         if(this.shouldUseLayer() && previousView != null) {
            ViewLayers.setLayerType(previousView, 2);
         }

         this.viewRef.clear();
         if(this.notifyOnEnd) {
            EventBus.post(new IndexHolder(0));
         }
      }

      return result;
   }

   /**
    * True when forceLayer is set or on SDK levels 14 and 15.
    */
   final boolean shouldUseLayer() {
      return this.forceLayer || Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT <= 15;
   }
}
