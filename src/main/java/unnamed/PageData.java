package unnamed;

/**
 * What a page tells about itself beyond its URL and title: the theme it asks for.
 */
public final class PageData {
    public final ThemeItem theme;

    public PageData(ThemeItem theme) {
        this.theme = theme;
    }
}
