package unnamed;

/**
 * The pixel formats of a native bitmap, with the values of the NDK's AndroidBitmapFormat.
 */
public enum AndroidBitmapFormat {
    ANDROID_BITMAP_FORMAT_NONE(0),
    ANDROID_BITMAP_FORMAT_RGBA_8888(1),
    ANDROID_BITMAP_FORMAT_RGB_565(4),
    ANDROID_BITMAP_FORMAT_RGBA_4444(7),
    ANDROID_BITMAP_FORMAT_A_8(8);

    public final int value;

    AndroidBitmapFormat(int value) {
        this.value = value;
    }

    /** The format with the value; NONE for an unknown value. */
    public static AndroidBitmapFormat fromValue(int value) {
        for (AndroidBitmapFormat format : values()) {
            if (format.value == value) {
                return format;
            }
        }
        return ANDROID_BITMAP_FORMAT_NONE;
    }
}
