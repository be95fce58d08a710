package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.session.MediaSessionCompat;

/**
 * Rebuilds a MediaSessionCompat.Token from a parcel. The null loader selects the default class
 * loader.
 */
public final class TokenCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel source) {
      return MediaSessionCompat.Token.fromToken(source.readParcelable((ClassLoader)null));
   }

   @Override
   public final Object[] newArray(int size) {
      return new MediaSessionCompat.Token[size];
   }
}
