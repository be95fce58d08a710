/*
 * Supplies a page, either the default one or one for a given URI.
 */
package unnamed;

import android.net.Uri;

public interface PageProvider {
    Page getPage();

    Page getPage(Uri uri);

}
