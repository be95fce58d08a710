package unnamed;

/**
 * Maps each DropState value (1-based, hence -1) to a case number 1..3. A constant that cannot be
 * resolved leaves its slot 0.
 */
public final class FavoriteTypeMapper {
    public static final int[] ordinalMap;

    static {
        ordinalMap = new int[DropState.values().length];
        try {
            ordinalMap[DropState.ACTIVE - 1] = 1;
        }
        catch (NoSuchFieldError ignore) {}
        try {
            ordinalMap[DropState.INACTIVE - 1] = 2;
        }
        catch (NoSuchFieldError ignore) {}
        try {
            ordinalMap[DropState.HOVERED - 1] = 3;
        }
        catch (NoSuchFieldError ignore) {}
    }

}
