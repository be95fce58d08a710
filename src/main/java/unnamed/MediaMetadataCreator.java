/*
 * Parcelable creator that hands parcel reading to MediaMetadataCompat's own CREATOR and makes
 * typed arrays of the requested size, so both creators yield the same objects.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.MediaMetadataCompat;

public final class MediaMetadataCreator implements Parcelable.Creator<MediaMetadataCompat>
{
    @Override
    public final MediaMetadataCompat createFromParcel(Parcel parcel)
    {
        return MediaMetadataCompat.CREATOR.createFromParcel(parcel);
    }

    @Override
    public final MediaMetadataCompat[] newArray(int size)
    {
        return new MediaMetadataCompat[size];
    }
}
