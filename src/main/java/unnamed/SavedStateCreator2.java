/*
 * Parcelable creator that rebuilds ViewPager saved state through
 * SavedStateCompat.createSavedState, passing the supplied class loader or null when none is given;
 * newArray makes ViewPager.SavedState arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;

public final class SavedStateCreator2 implements Parcelable.ClassLoaderCreator {
    public SavedStateCreator2(SavedStateCompat loader) {
        super();
        this.loader = loader;
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        SavedStateCompat compat = this.loader;
        return SavedStateCompat.createSavedState(in, null);
    }

    @Override
    public final Object createFromParcel(Parcel in, ClassLoader loader) {
        SavedStateCompat compat = this.loader;
        return SavedStateCompat.createSavedState(in, loader);
    }

    @Override
    public final Object[] newArray(int size) {
        SavedStateCompat compat = this.loader;
        return new ViewPager.SavedState[size];
    }

    private final SavedStateCompat loader;
}
