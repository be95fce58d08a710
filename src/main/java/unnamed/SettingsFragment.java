/*
 * Base settings fragment with shared helpers. It binds a status button to show its stored choice
 * and open a dialog on click, saves checkbox states, and keeps a dialog as wide as an anchor view
 * minus a margin. Each width attach gets a matching removal path: a Runnable that is either
 * returned or wired to the dialog's dismiss. commitChanges pops the back stack, and showMessage
 * shows a long toast.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Toast;

import com.opera.android.custom_views.CheckBox;
import com.opera.android.settings.StatusButton;

public class SettingsFragment extends Fragment {
   public final void bindStatusButton(StatusButton button) {
      // The button's tag is the setting key and the stored int indexes that key's option labels,
      // so a stored 1 with labels {A, B, C} shows B; a value outside the array throws
      // ArrayIndexOutOfBoundsException.
      String setting = button.getTag().toString();
      int value = AppSettings.getInstance().getInt(setting);
      int[] options = AppSettings.getInstance().getOptionIds(setting);
      String strValue = button.getResources().getString(options[value]);
      button.setStatus((CharSequence)strValue);
      button.setOnClickListener(new StatusClickListener(this, setting));
   }

   final View getAnchorView() {
      // Only valid once the fragment's view exists, since getView is null before then.
      return this.getView().findViewById(ViewIds.settingsContent);
   }

   /**
    * Only runs when Dimens.isTablet() is true. Handler.post defers the attach until
    * after the current message, and new Handler() needs a Looper on the calling thread.
    */
   public static void postAfterLayout(View anchorView, SettingsEntry dialog) {
      if(Dimens.isTablet()) {
         Handler handler = new Handler();
         handler.post(new DelayedDialogAttach(dialog, anchorView));
      }
   }

   public static Runnable attachDialogWidthAdjuster(View anchorView, Dialog dialog, boolean attachDismissListener) {
      // With no dialog, nothing is attached and null is returned.
      if(dialog == null) {
         return null;
      } else {
         Window window = dialog.getWindow();
         ViewTreeObserver vto = anchorView.getViewTreeObserver();
         Resources resources = anchorView.getResources();
         int margin = resources.getDimensionPixelSize(AdFilter.dialogWidthMargin);
         DialogWidthListener layoutListener = new DialogWidthListener(anchorView, margin, window);
         ListenerUnregisterTask listenerRemover = new ListenerUnregisterTask(anchorView, layoutListener);
         // When true, the remover runs on dialog dismiss and null is returned; when false, the
         // caller gets the remover and must run it, as DelayedDialogAttach arranges through
         // setDismissListener.
         if(attachDismissListener) {
            DismissListener3 dismissListener = new DismissListener3(listenerRemover);
            dialog.setOnDismissListener(dismissListener);
            listenerRemover = null;
         }

         // Calling the listener once applies the width right away instead of waiting for the next
         // layout pass.
         layoutListener.onGlobalLayout();
         vto.addOnGlobalLayoutListener(layoutListener);
         return listenerRemover;
      }
   }

   protected static RadioSettingDialog createSettingItem(String uiText, String groupTag) {
      return RadioSettingDialog.newInstance(uiText, groupTag);
   }

   protected static IconRadioItem createRadioItem(String dialogTag, String groupTag) {
      return IconRadioItem.create(dialogTag, groupTag);
   }

   protected static void saveCheckBox(CheckBox checkbox) {
      // The checkbox tag is the setting key, so a checkbox without a tag throws here.
      String setting = checkbox.getTag().toString();
      AppSettings.getInstance().putBoolean(setting, checkbox.isChecked());
   }

   protected final void commitChanges() {
      // Pops at once rather than queuing, so the fragment is already gone from the back stack when
      // this returns.
      this.getFragmentManager().popBackStackImmediate();
   }

   public final void showMessage() {
      int messageId = LayoutIds.settingsToastText;
      Context context = this.getActivity();
      // Duration 1 is Toast.LENGTH_LONG.
      Toast.makeText(context, messageId, 1).show();
   }
}
