/*
 * Pairs a menu type with an editable flag. Every factory except none sets editable to true,
 * including forFavorite(false), which differs only by choosing FAVORITE_NO_EDIT; none has a null
 * action set.
 */
package unnamed;

public class FavoriteMenuConfig {
    public final boolean editable;
    public final FavoriteMenuType actionSet;

    private FavoriteMenuConfig(boolean isEditable,  FavoriteMenuType mode) {
        actionSet = mode;
        editable = isEditable;
    }

    public static FavoriteMenuConfig forFavorite( boolean isEditable) {
        return create(isEditable ? FavoriteMenuType.FAVORITE : FavoriteMenuType.FAVORITE_NO_EDIT);
    }

    public static FavoriteMenuConfig forSearchEngine() {
        return create(FavoriteMenuType.SEARCH_ENGINE);
    }

    private static FavoriteMenuConfig create( FavoriteMenuType mode) {
        return new FavoriteMenuConfig(true, mode);
    }

    public static FavoriteMenuConfig none() {
        return new FavoriteMenuConfig(false, null);
    }
}
