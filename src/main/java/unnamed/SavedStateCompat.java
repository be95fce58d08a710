/*
 * Rebuilds a ViewPager.SavedState from a Parcel through the ClassLoaderCreator form of its
 * CREATOR, so the given class loader is used.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;

public final class SavedStateCompat {
   public static Object createSavedState(Parcel source, ClassLoader loader) {
      ViewPager.SavedState result = ((Parcelable.ClassLoaderCreator<ViewPager.SavedState>) ViewPager.SavedState.CREATOR).createFromParcel(source, loader);
      return result;
   }
}
