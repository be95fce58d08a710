/*
 * Implemented by views that own a LayoutDirectionHelper, expose a parent host and react to
 * direction changes.
 */
package unnamed;

public interface DirectionHost {
   LayoutDirectionHelper getDirectionHelper();

   DirectionHost getParentHost();

   void onDirectionChanged(boolean initial);
}
