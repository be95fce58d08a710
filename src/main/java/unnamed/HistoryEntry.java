/*
 * One navigation history record: page title, URL and referrer, image blobs per render mode, and
 * optional search engine data taken from a SearchEngineMatcher.
 */
package unnamed;

public final class HistoryEntry {
    public final String title;
    /**
     * url and referrer stay mutable, while every other field is final.
     */
    public String url;
    public String referrer;
    public final ImageBlobs blobs;
    public final int flags;
    public final String extra;
    public final String label;

    public HistoryEntry(String pageTitle, String pageUrl, String pageReferrer) {
        this(pageTitle, pageUrl, pageReferrer, null, null);
    }

    public HistoryEntry(String pageTitle, String pageUrl, String pageReferrer, ImageBlobs imageBlobs, SearchEngineMatcher searchEngineMatcher) {
        this.title = pageTitle;
        this.url = pageUrl;
        this.referrer = pageReferrer;
        this.blobs = imageBlobs;
        // An unusable matcher leaves flags at 0 and extra and label null, so hasFlags returns
        // false.
        if (SearchEngineMatcher.isUnusable(searchEngineMatcher)) {
            this.flags = 0;
            this.extra = null;
            this.label = null;
        } else {
            // Otherwise the engine id becomes flags, the template URL becomes extra, and the
            // decoded query becomes label.
            this.flags = searchEngineMatcher.engine.getId();
            this.extra = searchEngineMatcher.template.url.toString();
            this.label = searchEngineMatcher.getDecodedQuery();
        }
    }

    public final boolean hasFlags() {
        return this.flags > 0;
    }
}
