package unnamed;

import java.util.List;

/**
 * A bookmark folder.
 */
public interface BookmarkFolder extends Bookmark {
	boolean isRoot();

	long getDateModified();

	/**
	 * Returns a raw list; FolderEntry treats each element as a BookmarkNode.
	 */
	List getChildren();

	/** True when new folders go before all items and new items after the last folder. */
	boolean sortsFoldersFirst();
}
