/*
 * An immutable chooser row built from an id, a title, a subtitle and raw icon bytes. It is always
 * selectable.
 */
package unnamed;

final class CachedEntry implements ChooserItem {
    final BrowserViewController controller;
    final int id;
    final String title;
    final String subtitle;
    final byte[] icon;

    CachedEntry(BrowserViewController browserViewController, int i, String str, String str2, byte[] bArr) {
        this.controller = browserViewController;
        this.id = i;
        this.title = str;
        this.subtitle = str2;
        this.icon = bArr;
    }

    @Override
    public final int getId() {
        return this.id;
    }

    /**
     * The title also serves as the URL, so getUrl and getTitle return the same string.
     */
    @Override
    public final String getUrl() {
        return this.title;
    }

    @Override
    public final String getTitle() {
        return this.title;
    }

    @Override
    public final String getSubtitle() {
        return this.subtitle;
    }

    @Override
    public final byte[] getIcon() {
        // Returns the stored array itself rather than a copy, so a caller that writes to it
        // changes this entry's icon.
        return this.icon;
    }

    @Override
    public final boolean isSelectable() {
        return true;
    }
}
