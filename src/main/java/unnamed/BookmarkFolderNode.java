package unnamed;

import java.util.List;

public interface BookmarkFolderNode extends BookmarkNode {
	boolean isRoot();

	long getSortIndex();

	/**
	 * Returns a raw list; FolderEntry treats each element as a BookmarkNode.
	 */
	List getChildren();
}
