/*
 * Builds the dialog for a page's text prompt: createProvider assembles an ActionDialog with the
 * optional title and message and a single-line field prefilled with the default value. Both
 * buttons answer through the shared PromptListener. OK passes true with the field's text, and
 * cancel passes false with null. onCancel reports the same false and null answer.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

/**
 * A page's text prompt: a title, a message and a text field holding the default value, with OK
 * and cancel. Queued on the tab like the other page dialogs.
 */
final class PromptDialog implements TabLoader {
    private final String title;
    private final String message;
    private final String defaultValue;
    final PromptListener listener;
    private final boolean compact;

    PromptDialog(String title, String message, String defaultValue, PromptListener listener, boolean compact) {
        this.title = title;
        this.message = message;
        this.defaultValue = defaultValue;
        this.listener = listener;
        this.compact = compact;
    }

    @Override
    public final ManagedDialog createProvider(Context context) {
        ActionDialog dialog = new ActionDialog(context);
        if (title != null) {
            dialog.setTitle(title);
        }
        if (message != null) {
            dialog.setMessage(message);
        }
        dialog.compactPadding = compact;
        // Keeps the keyboard from being hidden when the dialog shows, since the field is there to
        // be typed into.
        dialog.hideKeyboardOnShow = false;
        final EditText input = new EditText(context);
        input.setSingleLine(true);
        if (defaultValue != null) {
            input.setText(defaultValue);
            // Puts the cursor after the default text, e.g. at offset 5 for "hello", so typing
            // appends to it.
            input.setSelection(defaultValue.length());
        }
        dialog.setCustomView(input);
        // A stray touch outside the dialog does not cancel the prompt.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setPositiveButton(LayoutIds.dialogOkButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                // The text is read when OK is tapped, so it includes the user's edits.
                listener.onResult(true, input.getText().toString());
                d.dismiss();
            }
        });
        dialog.setNegativeButton(LayoutIds.dialogCancelButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                listener.onResult(false, null);
                d.dismiss();
            }
        });
        return dialog;
    }

    @Override
    public final void onCancel() {
        listener.onResult(false, null);
    }
}
