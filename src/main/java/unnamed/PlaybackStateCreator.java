/*
 * Parcelable creator that leaves reading to PlaybackStateCompat.CREATOR and allocates arrays typed
 * as PlaybackStateCompat[], so callers can cast the returned arrays to that type.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.session.PlaybackStateCompat;

public final class PlaybackStateCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return PlaybackStateCompat.CREATOR.createFromParcel(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        PlaybackStateCompat playbackstatecompat[] = new PlaybackStateCompat[i];
        return playbackstatecompat;
    }
}
