/*
 * Binds one of ActionDialog's buttons to its Button view, which only exists after the dialog's
 * onCreate. Text, listener and enabled state set earlier are kept and applied when setButton binds
 * the view.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public final class DialogButton {
    private final int buttonId;
    public Button button;
    private CharSequence pendingText;
    private DialogInterface.OnClickListener pendingListener;
    final ActionDialog dialog;
    private boolean enabled = true;

    public DialogButton(ActionDialog actionDialog, int id) {
        dialog = actionDialog;
        buttonId = id;
    }

    final void setButton(Button b) {
        button = b;
        // A label stored before binding is applied now, which also makes the button and its
        // container visible.
        if (pendingText != null) {
            setLabel(pendingText, pendingListener);
        }
        setEnabledState(enabled);
    }

    final void setLabel(CharSequence text, DialogInterface.OnClickListener listener) {
        if (button != null) {
            // The shared container becomes visible with the first labelled button.
            dialog.buttonContainer.setVisibility(View.VISIBLE);
            button.setVisibility(View.VISIBLE);
            button.setText(text);
            // Clicks go through DialogButtonClickListener, which reports this button's
            // DialogInterface id.
            button.setOnClickListener(new DialogButtonClickListener(dialog, buttonId, listener));
        } else {
            pendingText = text;
            pendingListener = listener;
        }
    }

    final void setEnabledState(boolean enabled2) {
        enabled = enabled2;
        if (button != null) {
            button.setEnabled(enabled);
        }
    }

    public final boolean isVisible() {
        // False until a Button is bound, so margin updates treat unbound buttons as hidden.
        return button != null && button.getVisibility() == View.VISIBLE;
    }

    /**
     * Does nothing before binding or when the button has no layout params; those params must be
     * MarginLayoutParams.
     */
    public final void setRightMargin(int margin) {
        if (button != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) button.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.rightMargin = margin;
                button.setLayoutParams(layoutParams);
            }
        }
    }
}
