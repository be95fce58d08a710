package unnamed;

/**
 * Screen orientation choice: portrait, landscape, or following the device (see OrientationMap).
 */
public enum OrientationMode {
    PORTRAIT,
    LANDSCAPE,
    AUTO
}
