/*
 * Immutable pair of a URL and a title, fed to the list-backed suggestion provider.
 */
package unnamed;

public final class ListEntry {
    final String url;
    final String title;

    public ListEntry(String url, String title) {
        this.url = url;
        this.title = title;
    }
}
