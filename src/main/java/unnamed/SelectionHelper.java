package unnamed;

/**
 * Made by the downloads list and the download-location screen as they build their views; it
 * keeps no state.
 */
final class SelectionHelper {
}
