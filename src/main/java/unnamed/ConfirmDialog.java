/*
 * Asks the user to confirm an action on a number of items, with one ConfirmClickListener attached
 * to both buttons.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

public final class ConfirmDialog extends BaseDialogFragment
{
    Runnable action;
    private int count;

    /**
     * action and count live only in fields, not in the fragment arguments, so they are lost if the
     * fragment is re-created.
     */
    static ConfirmDialog newInstance(final Runnable action, final int count)
    {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.action = action;
        dialog.count = count;
        return dialog;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The action can't be saved, so a dialog re-created without it is closed unshown.
        if (action == null)
        {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState)
    {
        ConfirmClickListener listener = new ConfirmClickListener(this);
        Context context = getActivity();
        ActionDialog dialog = new ActionDialog(context);
        // count is passed as the format argument of the confirmation message.
        String message = context.getResources().getString(LayoutIds.CONFIRM_MESSAGE, count);
        dialog.setMessage(message);
        dialog.setPositiveButton(LayoutIds.CONFIRM_BUTTON, listener);
        dialog.setNegativeButton(LayoutIds.CANCEL_BUTTON, listener);
        return dialog;
    }
}
