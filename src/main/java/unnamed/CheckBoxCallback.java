/*
 * Single-method callback that receives a CheckBox through onCheck.
 */
package unnamed;

import com.opera.android.custom_views.CheckBox;

public interface CheckBoxCallback {
    void onCheck(CheckBox checkBox);
}
