/*
 * Defines two integer kinds, header as 1 and entry as 2, and keeps both in a private array.
 */
package unnamed;

public final class ItemKind {
    public static final int TYPE_HEADER;
    public static final int TYPE_ENTRY;
    private static final int[] VALUES;

    protected ItemKind() {
    }

    static {
        TYPE_HEADER = 1;
        TYPE_ENTRY = 2;
        VALUES = new int[]{TYPE_HEADER, TYPE_ENTRY};
    }
}
