/*
 * Asks the user for the share title and shows how many bookmarks are selected. The answer goes out
 * as a TitleEvent, which ControllerEventHandler uses to start the upload. Cancelling posts a null
 * title, which that handler treats as abandoning the share.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

public final class EditTitleDialog extends BaseDialogFragment {

    static void postTitle(String title) {
        EventBus.post(new TitleEvent(title));
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        postTitle(null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copies the arguments into the saved state, so onCreateDialog can read "selectedCount"
        // and "shareTitle" from either bundle after the fragment is re-created.
        outState.putAll(getArguments());
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = savedInstanceState != null ? savedInstanceState : getArguments();
        int selectedCount = args.getInt("selectedCount");
        String title = args.getString("shareTitle");

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(LayoutIds.shareTitleDialogLayout, null);
        ViewGroup contentView = (ViewGroup) rootView;

        ActionDialog dialog = new ActionDialog(getActivity());
        dialog.setCustomView(contentView);
        dialog.setTitle(LayoutIds.shareTitleDialogTitle);

        TextView messageView = (TextView) contentView.findViewById(ViewIds.selectedCountText);
        messageView.setText(getActivity().getResources().getString(LayoutIds.shareSelectedCount, selectedCount));

        EditText editText = (EditText) contentView.findViewById(ViewIds.titleEdit);
        // Fills in the proposed title and selects all of it on focus, so typing replaces it.
        editText.setText(title);
        editText.setSelectAllOnFocus(true);
        editText.addTextChangedListener(new ButtonEnablerWatcher(this, dialog));

        // One listener serves both buttons and tells them apart by the which value.
        ConfirmClickListener2 confirmListener = new ConfirmClickListener2(this, editText);
        dialog.setPositiveButton(LayoutIds.okButton, confirmListener);
        dialog.setNegativeButton(LayoutIds.cancelButton, confirmListener);
        return dialog;
    }
}
