/*
 * Callback AnchoredPopupView.dismiss invokes after the popup is detached.
 */
package unnamed;

public interface DismissListener2 {
    void onDismiss();
}
