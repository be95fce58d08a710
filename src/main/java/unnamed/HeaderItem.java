/*
 * Immutable section header row for the downloads list, holding the string resource id of its
 * title.
 */
package unnamed;

final class HeaderItem {
	public final int textResId;

	private HeaderItem(int textResId) {
		this.textResId = textResId;
	}

	HeaderItem(int textResId, byte justHere) {
		this(textResId);
	}
}
