/*
 * Dialog fragment that shows one radio option per label of an integer setting and saves the chosen
 * value. The setting key and title travel in the arguments and in saved state, so onCreate can
 * restore them after recreation. onCreateView reads the stored value and builds the options.
 * OptionClickListener updates selectedValue and dismisses the dialog, which runs the dismiss
 * listener, and onPause writes the value back through SettingsManager. Subclasses may change
 * titleId and optionsLayoutId in their constructor and override createOption and
 * onSelectionChanged.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

public class RadioSettingDialog extends BaseDialogFragment implements SettingsEntry {

  protected String settingKey;

  protected String settingTitle;

  protected int titleId;

  protected ViewGroup optionContainer;

  protected int optionsLayoutId;

  /**
   * Value of the checked option; it is compared with each option's Integer tag and written to the
   * setting on pause.
   */
  int selectedValue;

  private View rootView;

  private Runnable dismissListener;

  public RadioSettingDialog() {
    titleId = CommonHelpers.settings_dialog_title;
    optionsLayoutId = AppResources.settings_modal_content;
  }

  public static RadioSettingDialog newInstance(String title, String key) {
    RadioSettingDialog dlg = new RadioSettingDialog();
    dlg.setArgs(title, key);
    return dlg;
  }

  protected final void setArgs(String title, String key) {
    Bundle args = new Bundle();
    args.putString("setting_key", key);
    args.putString("setting_title", title);
    setArguments(args);
  }

  @Override
  public final void setDismissListener(Runnable listener) {
    dismissListener = listener;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    if (dismissListener != null) {
      dismissListener.run();
    }
  }

  @Override
  public final void onCreate(Bundle saved) {
    super.onCreate(saved);
    setStyle(titleId);
    // Saved state wins over the arguments; both hold the same two keys, written by setArgs and
    // onSaveInstanceState.
    if (saved == null) saved = getArguments();
    settingKey = saved.getString("setting_key");
    settingTitle = saved.getString("setting_title");
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle saved) {
    rootView = inflater.inflate(AppResources.settings_modal, parent, false);
    ScrollView scroller = (ScrollView) rootView.findViewById(ViewIds.modal_container);
    inflater.inflate(optionsLayoutId, scroller);
    optionContainer = (ViewGroup) rootView.findViewById(ViewIds.type_list);

    TextView title = (TextView) rootView.findViewById(ViewIds.settings_panel_header);
    title.setText(settingTitle);
    SettingsManager mgr = AppSettings.getSettingsManager();
    selectedValue = mgr.getInt(settingKey);
    final int[] values = mgr.getOptionDefaults(settingKey);
    final int[] labels = mgr.getOptionIds(settingKey);
    for (int i = 0; i < labels.length; i++) {
      // With no per-option values the index is the value. For "image_mode", with four labels, the
      // options get tags 0 to 3 and the three gaps between them get dividers.
      int value = values != null? values[i] : i;
      View option = createOption(inflater, labels, value, value == selectedValue);
      boolean lastOptionAdded = i == labels.length - 1;
      option.setOnClickListener(new OptionClickListener(this, option));
      optionContainer.addView(option);
      if (!lastOptionAdded) {
        inflater.inflate(AppResources.settings_modal_divider, optionContainer, true);
      }
    }
    return rootView;
  }

  /**
   * @see OptionClickListener
   */
  protected void onSelectionChanged(View selectedButton, View deselectedButton) {}

  protected View createOption(LayoutInflater inflater, int[] labels, int value, boolean selected) {
    RadioButton option = (RadioButton) inflater.inflate(
        AppResources.settings_modal_option, optionContainer, false);
    // All options come from one layout, so each gets a freshly generated id.
    option.setId(ViewUtils.generateViewId());
    // Labels are indexed by value, which equals the option index when getOptionDefaults returns
    // null.
    option.setText(getResources().getString(labels[value]));
    option.setTag(value);
    option.setChecked(selected);
    return option;
  }

  @Override
  public final void onPause() {
    super.onPause();
    SettingsManager mgr = AppSettings.getSettingsManager();
    // putInt posts a change Event only when the value differs from the one already stored.
    mgr.putInt(settingKey, selectedValue);
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString("setting_key", settingKey);
    outState.putString("setting_title", settingTitle);
  }
}
