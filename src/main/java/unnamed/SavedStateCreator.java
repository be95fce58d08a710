/*
 * Parcelable creator for pager saved state. Reading calls SavedStateCompat.createSavedState with a
 * null class loader, and new arrays are ViewPager.SavedState arrays of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;

public final class SavedStateCreator implements Parcelable.Creator {
  final SavedStateCompat savedStateCompat;

  //- SavedStateCreator() --------------------------------------------------------------------------
  public SavedStateCreator(SavedStateCompat savedStateCompat) {
    this.savedStateCompat = savedStateCompat;
  }
  @Override
  public Object createFromParcel(Parcel parcel) {
    return SavedStateCompat.createSavedState(parcel, null);
  }
  @Override
  public Object[] newArray(int size) {
    return new ViewPager.SavedState[size];
  }
}
