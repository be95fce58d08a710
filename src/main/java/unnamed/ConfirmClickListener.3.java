package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
   final ConfirmDialogFragment dialog;
   final String fragmentName;

   ConfirmClickListener(ConfirmDialogFragment dialog, String fragmentName){
      this.dialog = dialog;
      this.fragmentName = fragmentName;
   }

   /**
    * Either button dismisses the dialog; only the positive one resets ContentManager, shows the
    * toast and returns to fragmentName.
    */
   @Override
   public void onClick(DialogInterface dialog, int which) {
      this.dialog.dismiss();
      if (which == DialogInterface.BUTTON_POSITIVE) {
         ServiceLocator.getContentManager().reset();
         Toast.makeText(this.dialog.getActivity(), LayoutIds.signed_out_toast, Toast.LENGTH_LONG).show();
         FragmentHost host = this.dialog.getHost();
         host.containsFragment(fragmentName, 0);
      }
   }
}
