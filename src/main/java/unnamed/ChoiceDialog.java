/*
 * Builds a two-button confirmation dialog from string resource ids and reports the user's choice
 * to a ChoiceListener. createProvider makes an ActionDialog whose two buttons share one
 * ChoiceDialogClickListener, which turns the clicked button into a ChoiceResult. onCancel reports
 * CANCELLED through the same listener, so every outcome reaches one callback.
 */
package unnamed;

import android.content.Context;

public final class ChoiceDialog implements TabLoader {
    private final int titleRes;
    private final int messageRes;
    private final int positiveRes;
    private final int negativeRes;
    final ChoiceListener listener;

    public ChoiceDialog(int titleRes, int messageRes, int positiveRes, int negativeRes, ChoiceListener listener) {
        this.titleRes = titleRes;
        this.messageRes = messageRes;
        this.positiveRes = positiveRes;
        this.negativeRes = negativeRes;
        this.listener = listener;
    }

    @Override
    public final ManagedDialog createProvider(Context context) {
        ActionDialog dialog = new ActionDialog(context);
        // A title id of 0 means no title is set; the message id is always applied.
        if (this.titleRes != 0) {
            dialog.setTitle(this.titleRes);
        }
        dialog.setMessage(this.messageRes);
        // Outside touches do not dismiss the dialog, so it closes only through a button or a
        // cancel.
        dialog.setCanceledOnTouchOutside(false);
        ChoiceDialogClickListener clickListener = new ChoiceDialogClickListener(this);
        dialog.setPositiveButton(this.positiveRes, clickListener);
        dialog.setNegativeButton(this.negativeRes, clickListener);
        return dialog;
    }

    @Override
    public final void onCancel() {
        this.listener.onChoice(ChoiceResult.CANCELLED);
    }
}
