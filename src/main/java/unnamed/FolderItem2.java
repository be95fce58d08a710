/*
 * A folder node: a ListItem plus children, a parent link, and root, writable and OK-enabled flags.
 */
package unnamed;

import java.util.List;

public interface FolderItem2 extends ListItem {

    List getChildren();

    FolderItem2 getParent();

    boolean isRoot();

    boolean isWritable();

    boolean isOkEnabled();
}
