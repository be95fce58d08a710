package unnamed;

/**
 * An ad whose screenshot is kept on disk under its id (see ScreenshotTask).
 */
final class AdData {
    final Integer id;

    AdData(Integer id) {
        this.id = id;
    }
}
