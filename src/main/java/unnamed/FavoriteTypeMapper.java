package unnamed;

/**
 * Maps each FavoriteViewType state (1-based, hence -1) to a case number 1..3. A constant that cannot be
 * resolved leaves its slot 0.
 */
public final class FavoriteTypeMapper {
    public static final int[] ordinalMap;

    static {
        ordinalMap = new int[FavoriteViewType.COUNT];
        try {
            ordinalMap[FavoriteViewType.ACTIVE - 1] = 1;
        }
        catch (NoSuchFieldError ignore) {}
        try {
            ordinalMap[FavoriteViewType.INACTIVE - 1] = 2;
        }
        catch (NoSuchFieldError ignore) {}
        try {
            ordinalMap[FavoriteViewType.HOVERED - 1] = 3;
        }
        catch (NoSuchFieldError ignore) {}
    }

}
