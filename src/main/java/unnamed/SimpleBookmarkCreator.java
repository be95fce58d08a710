/*
 * Parcelable creator that rebuilds SimpleBookmark objects from a parcel and allocates
 * SimpleBookmark arrays of the requested length.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.opera.android.bookmarks.SimpleBookmark;

public final class SimpleBookmarkCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(final Parcel parcel)
    {
        return SimpleBookmark.fromParcel(parcel);
    }

    @Override
    public final Object[] newArray(final int length)
    {
        return new SimpleBookmark[length];
    }
}
