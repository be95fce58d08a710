/*
 * A value key for the shared thumbnail cache. equals delegates to matches with its own fields, and
 * hashCode combines the same five fields, so equal keys hash alike. The static accessors let
 * holders of a key read its parts.
 */
package unnamed;

import android.text.TextUtils;

/**
 * Identifies a thumbnail: a resource id or a file path (with the resource to fall back to when
 * the file can't be decoded), scaled to a width and height.
 */
final class BitmapKey {
    private final int resourceId;
    private final String path;
    private final int fallbackResourceId;
    private final int width;
    private final int height;

    BitmapKey(int resourceId, String path, int fallbackResourceId, int width, int height) {
        this.resourceId = resourceId;
        this.path = path;
        this.fallbackResourceId = fallbackResourceId;
        this.width = width;
        this.height = height;
    }

    final boolean matches(int resourceId, String path, int fallbackResourceId, int width, int height) {
        // The path is compared with TextUtils.equals, so two null paths match.
        return this.resourceId == resourceId && TextUtils.equals(this.path, path)
                && this.fallbackResourceId == fallbackResourceId && this.width == width
                && this.height == height;
    }

    static int resourceIdOf(BitmapKey key) {
        return key.resourceId;
    }

    static String pathOf(BitmapKey key) {
        return key.path;
    }

    static int fallbackResourceIdOf(BitmapKey key) {
        return key.fallbackResourceId;
    }

    static int widthOf(BitmapKey key) {
        return key.width;
    }

    static int heightOf(BitmapKey key) {
        return key.height;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof BitmapKey)) {
            return false;
        }
        BitmapKey key = (BitmapKey) other;
        return key.matches(resourceId, path, fallbackResourceId, width, height);
    }

    @Override
    public final int hashCode() {
        int hash = resourceId;
        // A null path adds 0. For example, resource 5, a null path, fallback 0, width 2 and height
        // 3 hash to ((((5·31+0)·31+0)·31+2)·31+3) = 4617670.
        hash = hash * 31 + (path != null ? path.hashCode() : 0);
        hash = hash * 31 + fallbackResourceId;
        hash = hash * 31 + width;
        return hash * 31 + height;
    }
}
