/*
 * Event object carrying the popup that detachFromParent just removed from its parent.
 */
package unnamed;

public class AnchorHolder {
    public final AnchoredPopupView popup;

    public AnchorHolder(AnchoredPopupView popup2) {
        popup = popup2;
    }

}
