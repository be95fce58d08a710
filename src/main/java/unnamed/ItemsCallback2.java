/*
 * Receives the string array that ThemeEntry.fetchItems gets from the native core.
 */
package unnamed;

public interface ItemsCallback2 {
	void onResult(String[] strArr);
}
