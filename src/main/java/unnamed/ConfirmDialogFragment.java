/*
 * Builds the sign-out confirmation dialog, carrying the caller's fragment name into the click
 * listener that handles both buttons.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

public final class ConfirmDialogFragment extends BaseDialogFragment {
	public static ConfirmDialogFragment newInstance(String fragmentName){
		ConfirmDialogFragment dialog = new ConfirmDialogFragment();
		Bundle data = new Bundle();
		data.putString("fragment_name", fragmentName);
		dialog.setArguments(data);
		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		String fragmentName;
		// A saved state without "fragment_name" is ignored in favour of the arguments from
		// newInstance, so the name survives recreation even though this class saves nothing
		// itself.
		if (savedInstanceState == null || !savedInstanceState.containsKey("fragment_name")){
			savedInstanceState = getArguments();
		}
		fragmentName = savedInstanceState.getString("fragment_name");
		ConfirmClickListener listener = new ConfirmClickListener(this, fragmentName);
		ActionDialog dialog = new ActionDialog(getActivity());
		dialog.setTitle(LayoutIds.sign_out_title);
		dialog.setMessage(LayoutIds.sign_out_message);

		// Both buttons share one listener, which receives the fragment name.
		dialog.setPositiveButton(LayoutIds.sign_out_button, listener);
		dialog.setNegativeButton(LayoutIds.cancel_button, listener);

		return dialog;
	}
}
