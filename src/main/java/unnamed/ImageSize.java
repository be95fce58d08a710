package unnamed;

/**
 * An ad image: its URL and size in pixels.
 */
final class ImageSize {
    final String url;
    final int width;
    final int height;

    ImageSize(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }
}
