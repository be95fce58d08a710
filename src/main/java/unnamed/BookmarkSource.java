/*
 * Opens the stored bookmark data for a migration; type is an implicitly static constant naming the
 * bookmarks data type.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public interface BookmarkSource
{
    SyncDataType type = SyncDataType.BOOKMARKS;

    InputStream open(final Context context) throws IOException;
}
