package unnamed;

import android.os.Parcel;
import android.support.v4.view.ViewPager;

public final class SavedStateCompat {
   /**
    * Rebuilds a ViewPager.SavedState from a parcel using the given class loader.
    */
   public static Object createSavedState(Parcel source, ClassLoader loader) {
      ViewPager.SavedState result = new ViewPager.SavedState(source, loader);
      return result;
   }
}
