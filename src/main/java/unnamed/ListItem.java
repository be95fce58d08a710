/*
 * A row in the folder list: a title resolved from resources, a header flag, a kind and a path.
 */
package unnamed;

import android.content.res.Resources;

public interface ListItem {

    String getTitle(Resources res);

    boolean isHeader();

    int getType();

    String getPath();

}
