/*
 * Holds a favorite action type together with the object it applies to; both fields are final.
 */
package unnamed;

public class ActionTarget {
    public final FavoriteActionType action;

    public final Object target;

    public ActionTarget( Object item,  FavoriteActionType actionType) {
        target = item;
        action = actionType;
    }
}
