/*
 * Marker type for list items that stand for downloads. It adds no members to ListItem.
 */
package unnamed;

public interface DownloadMarker extends ListItem {
}
