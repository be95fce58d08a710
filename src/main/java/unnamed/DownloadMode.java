/*
 * The three selection modes of the downloads screen, each carrying the label resource shown by the
 * selection controller.
 */
package unnamed;

enum DownloadMode {
	ABORTING(LayoutIds.abortingLabel), CLEARING(LayoutIds.clearingLabel), DELETING(LayoutIds.deletingLabel);

	public final int labelRes;

	DownloadMode(int labelRes) {
		this.labelRes = labelRes;
	}
}
