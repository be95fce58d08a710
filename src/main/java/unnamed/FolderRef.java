/*
 * Event posted by FolderItem.notifyChanged, carrying the folder that changed.
 */
package unnamed;

public class FolderRef {
	public final FolderItem folder;
	
	public FolderRef(FolderItem folder) {
		this.folder = folder;
	}
}
