/*
 * Single-method callback that is handed a CloseableBitmapRef through onAction.
 */
package unnamed;

public interface ActionListener {
    void onAction(CloseableBitmapRef cloneRef);
}
