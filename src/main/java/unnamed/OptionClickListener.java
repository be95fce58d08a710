/*
 * Handles a tap on a RadioSettingDialog option: it stores the option's tag as the selected value,
 * notifies the dialog if the choice changed, then dismisses it.
 */
package unnamed;

import android.view.View;

final class OptionClickListener implements View.OnClickListener {

  final RadioSettingDialog owner;

  /**
   * Passed to {@link RadioSettingDialog#onSelectionChanged(View, View)}
   */
  final View optionView;

  OptionClickListener(RadioSettingDialog owner, View optionView) {
    this.owner = owner;
    this.optionView = optionView;
  }

  @Override
  public final void onClick(View view) {
    if (owner.isRemoving() || !owner.isAdded() || owner.isDetached()) return;
    // Must run before selectedValue is updated, because the lookup finds the previously selected
    // option by its value tag.
    View deselectedButton = owner.optionContainer.findViewWithTag(owner.selectedValue);
    owner.selectedValue = (int) view.getTag();
    if (optionView != deselectedButton) {
      owner.onSelectionChanged(optionView, deselectedButton);
    }
    owner.dismiss();
  }
}
