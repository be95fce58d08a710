/*
 * Immutable flag carried over the event bus; DiscoverView posts it, and the categories page
 * handler sets its pull spinner from it.
 */
package unnamed;

public class VisibilityEvent
{
    public final boolean visible;

    public VisibilityEvent(boolean visible)
    {
        this.visible = visible;
    }
}
