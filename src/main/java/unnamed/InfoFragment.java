/*
 * Shows the signed-in account's id with a sign-out button. The fragment name comes from the
 * arguments on first creation and from saved state afterwards, and is kept across recreation by
 * onSaveInstanceState. Pressing sign-out posts an OpenSettingEvent with a confirmation dialog that
 * carries the same name; every other click goes to the base class.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class InfoFragment extends BaseFragment {

   private String fragmentName;

   public static InfoFragment newInstance(String fragmentName) {
      InfoFragment fragment = new InfoFragment();
      Bundle arguments = new Bundle();
      arguments.putString("fragment_name", fragmentName);
      fragment.setArguments(arguments);
      return fragment;
   }

   public InfoFragment() {
      super(LayoutIds.account_info_title);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View root = super.onCreateView(inflater, container, savedInstanceState);
      inflater.inflate(LayoutIds.account_info_content, contentContainer);

      root.findViewById(ViewIds.sign_out_button).setOnClickListener(this);
      TextView username = (TextView) root.findViewById(ViewIds.username_text);

      // The displayed id is read from SyncController each time the view is built.
      username.setText(SyncController.getSyncAccountId());

      if (savedInstanceState == null){
         savedInstanceState = getArguments();
      }
      fragmentName = savedInstanceState.getString("fragment_name");

      return root;
   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      outState.putString("fragment_name", fragmentName);
   }

   @Override
   public void onClick(View v) {
      int id = v.getId();
      if (id == ViewIds.sign_out_button) {
         ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(fragmentName);
         // The dialog is not shown directly; it is handed over inside an event for whatever
         // listens for OpenSettingEvent.
         EventBus.post(new OpenSettingEvent(dialog));
      }
      else {
         super.onClick(v);
      }
   }
}
