/*
 * Callbacks fired when the thing a listener follows is shown or hidden.
 */
package unnamed;

public interface ShowHideListener {
    void onShown();
    void onHidden();
}
