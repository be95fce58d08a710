/*
 * Callbacks that filter which folders may be chosen and receive the folder picked with OK.
 */
package unnamed;

public interface FolderSelectionListener {
    boolean isSelectable(Object folder);

    void onItemPicked(Object folder);
}
