/*
 * Maps each FavoriteViewType value, used as an index minus one, to case 1 to 3, with INACTIVE
 * first and ACTIVE second, the reverse of FavoriteTypeMapper.
 */
package unnamed;

public final class FavoriteTypeMapperAlt {

    public static final int[] ordinalMap;

    static {
        ordinalMap = new int[FavoriteViewType.COUNT];
        try {
            ordinalMap[FavoriteViewType.INACTIVE - 1] = 1;
        }
        catch (NoSuchFieldError ignore) {}
        try {
            ordinalMap[FavoriteViewType.ACTIVE - 1] = 2;
        }
        catch (NoSuchFieldError ignore) {}
        try {
            ordinalMap[FavoriteViewType.HOVERED - 1] = 3;
        }
        catch (NoSuchFieldError ignore) {}
    }
}
