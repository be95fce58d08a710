/*
 * Menu types and the actions each offers, kept in declaration order in an unmodifiable list; only
 * FAVORITE includes PEN.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum FavoriteMenuType {
    FAVORITE(FavoriteActionType.TRASH_CAN, FavoriteActionType.PEN),
    FAVORITE_NO_EDIT(FavoriteActionType.TRASH_CAN),
    SEARCH_ENGINE(FavoriteActionType.TRASH_CAN);
    public final List actions;

    FavoriteMenuType( FavoriteActionType... actionSet) {
        actions = Collections.unmodifiableList(Arrays.asList(actionSet));
    }
}
