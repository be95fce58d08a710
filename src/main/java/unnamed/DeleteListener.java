/*
 * Callback through which the downloads adapter reports a download the user asked to remove.
 */
package unnamed;

public interface DeleteListener {
	void onDelete(Download download);
}
