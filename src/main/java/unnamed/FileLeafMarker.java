package unnamed;

/**
 * Marker for the objects that stand for one stored item: keys of the bitmap memory cache and a
 * tab's saved history.
 */
public interface FileLeafMarker {
}
