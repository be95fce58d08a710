/*
 * Chooser entry built from one string that serves as both title and URL. It has an empty subtitle,
 * no icon and id -1, and every instance is selectable.
 */
package unnamed;

public final class SimpleChooserItem implements ChooserItem {
    private final String title;
    private final String url;
    private final String subtitle;

    public SimpleChooserItem(String title) {
        this(title, title, "");
    }

    private SimpleChooserItem(String title, String url, String subtitle) {
        this.title = title;
        this.url = url;
        this.subtitle = subtitle;
    }

    @Override
    public final String getTitle() {
        return this.title;
    }

    @Override
    public final String getUrl() {
        return this.url;
    }

    @Override
    public final String getSubtitle() {
        return this.subtitle;
    }

    @Override
    public final int getId() {
        return -1;
    }

    @Override
    public final byte[] getIcon() {
        // Callers get null rather than an empty icon array.
        return null;
    }

    @Override
    public final boolean isSelectable() {
        return true;
    }
}
