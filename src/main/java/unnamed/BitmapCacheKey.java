/*
 * Value key made of a string and two flags, used by CachedBitmap.loadCached to find entries in
 * BitmapMemoryCache.
 */
package unnamed;

class BitmapCacheKey implements FileLeafMarker {
    private final String path;
    private final boolean rounded;
    private final boolean large;

    public BitmapCacheKey(String path, boolean rounded, boolean large) {
        this.path = path;
        this.rounded = rounded;
        this.large = large;
    }

    @Override
    public int hashCode() {
        int hash = path.hashCode() + (rounded ? 1 : 0);
        // Example: with string hash h, (true, false) gives h + 1 + 2 and (false, true) gives h + 0
        // + 3; both are h + 3, so the two keys collide, but equals still tells them apart.
        return (large ? 3 : 2) + hash;
    }

    @Override
    public boolean equals(Object object) {
        boolean equal;

        if (object == this) {
            equal = true;
        } else if (object == null || !(object instanceof BitmapCacheKey)) {
            equal = false;
        } else {
            BitmapCacheKey key = BitmapCacheKey.class.cast(object);
            equal = path.equals(key.path) && rounded == key.rounded && large == key.large;
        }

        return equal;
    }
}
