/*
 * Event posted by AbstractSavedPageItem.notifyChanged, holding the saved page it came from.
 */
package unnamed;

public class OpenPageRequest {
    public final SavedPageSource page;

    public OpenPageRequest(SavedPageSource page) {
        this.page = page;
    }
}
