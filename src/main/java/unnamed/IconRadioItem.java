/*
 * Radio-choice settings dialog whose rows each show an icon, a title, a description and a radio
 * button, built from parallel id arrays for the setting key. On tablets the dialog follows the
 * width of an anchor view through attachWidthAdjuster, which returns the Runnable that later
 * removes its layout listener. Changing the selection moves the checked radio from the old row to
 * the new one.
 */
package unnamed;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.opera.android.custom_views.IconedSettingsGroupContainer;

public final class IconRadioItem extends RadioSettingDialog {
   /**
    * Use this rather than the bare constructor, which leaves the key and value unset.
    */
   public static IconRadioItem create(String key, String value) {
      IconRadioItem dialogFragment = new IconRadioItem();
      dialogFragment.setArgs(key, value);
      return dialogFragment;
   }

   public IconRadioItem() {
      this.titleId = ActivityHelper.iconedSettingsTitle;
      this.optionsLayoutId = LayoutIds.iconedSettingsGroup;
   }

   /**
    * Requires optionContainer to be inflated already, since the group container is looked up
    * inside it; the container keeps the window, anchor and margin for LayoutListener to read.
    */
   public final Runnable attachWidthAdjuster(Window window, View contentView) {
      IconedSettingsGroupContainer groupsContainer = (IconedSettingsGroupContainer)super.optionContainer.findViewById(ViewIds.iconedSettingsContainer);
      Resources resources = groupsContainer.getResources();
      int widthMargin = resources.getDimensionPixelSize(AdFilter.dialogWidthMargin);
      groupsContainer.window = window;
      groupsContainer.contentView = contentView;
      groupsContainer.widthMargin = widthMargin;
      LayoutListener listener = new LayoutListener(groupsContainer);
      ViewTreeObserver vto = groupsContainer.contentView.getViewTreeObserver();
      // Running the listener once right away applies it now instead of waiting for the next layout
      // pass.
      listener.onGlobalLayout();
      vto.addOnGlobalLayoutListener(listener);
      // The caller must run this task to remove the listener; DelayedDialogAttach stores it as the
      // dismiss listener.
      return new RemoveLayoutListenerTask(groupsContainer, listener);
   }

    @Override
    protected final View createOption(LayoutInflater inflater, int[] values, int position, boolean checked) {
        // iconIds, titleIds and values are read at the same position, so all three arrays need an
        // entry for every option index; titleIds supplies the description text.
        int[] iconIds = AppSettings.getInstance().getLayoutIds(settingKey);
        int[] titleIds = AppSettings.getInstance().getLayoutTitleIds(settingKey);
        View optionWrapper = inflater.inflate(LayoutIds.iconedSettingsItem, super.optionContainer, false);
        // The position tag ties the row back to its option index.
        optionWrapper.setTag(Integer.valueOf(position));
        ImageView iconLeft = (ImageView) optionWrapper.findViewById(ViewIds.iconedSettingsItemIcon);
        RadioButton radioButton = (RadioButton) optionWrapper.findViewById(ViewIds.iconedSettingsItemRadio);
        iconLeft.setImageResource(iconIds[position]);
        radioButton.setChecked(checked);
        // The radio button ignores taps, so they reach the row wrapper rather than toggling the
        // button directly.
        radioButton.setClickable(false);
        TextView title = (TextView) optionWrapper.findViewById(ViewIds.iconedSettingsItemTitle);
        TextView description = (TextView) optionWrapper.findViewById(ViewIds.iconedSettingsItemDescription);
        title.setText(getResources().getString(values[position]));
        description.setText(this.getResources().getString(titleIds[position]));
        return optionWrapper;
    }

    @Override
    protected final void onSelectionChanged(View optionView, View checkableView) {
        // checkableView is the previously chosen row, or null when none was chosen, in which case
        // only the new row is checked.
        if (checkableView != null) {
            ((RadioButton) checkableView.findViewById(ViewIds.iconedSettingsItemRadio)).setChecked(false);
        }
        ((RadioButton) optionView.findViewById(ViewIds.iconedSettingsItemRadio)).setChecked(true);
    }
}
