/*
 * Saves a checkbox's state whenever its check callback fires, by passing the box to
 * SettingsFragment.saveCheckBox, which stores isChecked under the box's tag.
 */
package unnamed;

import com.opera.android.custom_views.CheckBox;

final class CheckBoxSaver implements CheckBoxCallback {
   final SettingsFragment fragment;

   CheckBoxSaver(SettingsFragment fragment) {
      this.fragment = fragment;
   }

    @Override
    public final void onCheck(CheckBox checkBox) {
        SettingsFragment.saveCheckBox(checkBox);
    }
}
