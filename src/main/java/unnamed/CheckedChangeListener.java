/*
 * Callback that receives a new checked state.
 */
package unnamed;

public interface CheckedChangeListener {
    void onCheckedChange(boolean isChecked);

}
