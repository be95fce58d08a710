/*
 * Requests a redraw: a GLSurfaceView gets requestRender, and any other view gets invalidate. The
 * byte constructor argument is ignored.
 */
package unnamed;

import android.opengl.GLSurfaceView;
import android.view.View;

public final class ViewRefresher {
   View view;

   private ViewRefresher(View view) {
      this.view = view;
   }

   ViewRefresher(View view, byte unused) {
      this(view);
   }

   public final void refresh() {
      if(this.view instanceof GLSurfaceView) {
         ((GLSurfaceView)this.view).requestRender();
      } else {
         this.view.invalidate();
      }

   }
}
