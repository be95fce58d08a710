/*
 * Lets show/hide listeners be added to and removed from a host.
 */
package unnamed;

public interface ListenerRegistry {
    void addListener(ShowHideListener listener);
    void removeListener(ShowHideListener listener);
}
