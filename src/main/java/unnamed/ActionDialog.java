package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.opera.android.custom_views.OperaDialogButtonContainer;

/**
 * A dialog whose title, message, custom view, buttons and check box can be set before or after
 * onCreate. Values set earlier are kept in fields and applied once the layout is inflated.
 */
public class ActionDialog extends Dialog implements ManagedDialog {
   	private FrameLayout contentContainer;
   	OperaDialogButtonContainer buttonContainer;

    private TextView titleView;
    private View titleDivider;
    private TextView messageView;

    private CharSequence title;
    private CharSequence message;

    /**
     * Each DialogButton keeps its label, listener and enabled state until onCreate binds the real
     * Button.
     */
    public final DialogButton positiveButton = new DialogButton(this, DialogInterface.BUTTON_POSITIVE);
    private final DialogButton neutralButton = new DialogButton(this, DialogInterface.BUTTON_NEUTRAL);
    private final DialogButton negativeButton = new DialogButton(this, DialogInterface.BUTTON_NEGATIVE);

    public CheckBox checkBox;
    private boolean checkBoxVisible;
    private boolean checkBoxChecked;

    private View customView;

    /**
     * When true, onCreate hides the bottom divider, and the show listener opens the keyboard for a
     * focused EditText.
     */
    public boolean hideKeyboardOnShow = true;

    public boolean compactPadding;

    OnShowListener showListener;

    public ActionDialog(Context context) {
        super(context, ActivityHelper.dialogTheme);
    }

    /**
     * Set a custom view to be the contents of the Dialog. Once the dialog is created
     * the view replaces the message view.
     *
     * @param view The view to use as the contents of the Dialog box.
     */
    public final void setCustomView(View view) {
    	customView = view;
    	// Before onCreate the view is only stored. onCreate calls this again to attach it in place
    	// of the message.
    	if (contentContainer != null && customView != null) {
            messageView.setVisibility(View.GONE);
    		contentContainer.addView(customView, new FrameLayout.LayoutParams(
    	            ViewGroup.LayoutParams.MATCH_PARENT,
    	            ViewGroup.LayoutParams.WRAP_CONTENT));
    	}
    }

   /**
     * Removes the padding on all edges of the content container view when the
     * compact padding option is enabled.
     */
    public final void resetContentPadding() {
        // This has no effect until the container exists, so onCreate calls it again.
        if (compactPadding && contentContainer != null) {
            contentContainer.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * A button gets a right margin only when another visible button follows it in the container's
     * order, so the last visible button has none. For example, with positive first and only
     * positive and negative visible, positive gets buttonSpacing and negative keeps its own
     * margin.
     */
    private void updateButtonMargins() {
        if (contentContainer != null) {
            int buttonMargin = contentContainer.getResources().getDimensionPixelOffset(AdFilter.buttonSpacing);

            if (buttonContainer.isReversed()) {
                positiveButton.setRightMargin(neutralButton.isVisible() || negativeButton.isVisible() ? buttonMargin : 0);
                neutralButton.setRightMargin(negativeButton.isVisible() ? buttonMargin : 0);
            } else {
                negativeButton.setRightMargin(neutralButton.isVisible() || positiveButton.isVisible() ? buttonMargin : 0);
                neutralButton.setRightMargin(positiveButton.isVisible() ? buttonMargin : 0);
            }
        }
    }

    @Override
    public void dismiss() {
        // Only a showing dialog hides the keyboard and dismisses, so repeated calls do nothing.
        if (isShowing()) {
            ViewUtils.hideKeyboard(getWindow());
            super.dismiss();
        }
    }

    public final boolean isCheckBoxChecked() {
        // This is false whenever showCheckBox was never called, whatever the view's state.
        return checkBoxVisible && checkBox.isChecked();
    }

    @Override
    public void setOnShowListener(OnShowListener onShowListener) {
        // The listener is kept rather than handed to Dialog, because onCreate installs
        // FocusClearingShowListener, which forwards to it.
        showListener = onShowListener;
    }

    /**
     * Set the Dialog title from a resource ID
     *
     * @param resId The string resource representing the title
     */
    @Override
    public void setTitle(int resId) {
        setTitle(getContext().getString(resId));
    }

    /**
     * Set the Dialog message from a string
     *
     * @param msg The String to set
     */
    public final void setMessage(CharSequence msg) {
        message = msg;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    /**
     * Set the Dialog message from a resource ID
     *
     * @param resId The string resource representing the message
     */
    public final void setMessage(int resId) {
        setMessage(getContext().getString(resId));
    }

    @Override
    public void setTitle(CharSequence headline) {
        title = headline;
        if (titleView != null) {
            titleView.setText(title);
            // A null or empty title hides both the title and its divider.
            int visibility = TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE;
            titleView.setVisibility(visibility);
            titleDivider.setVisibility(visibility);
        }
    }

    /**
     * Set a listener to be invoked when the positive button of the dialog is pressed.
     *
     * @param text The text to display in the positive button
     * @param listener The {@link android.content.DialogInterface.OnClickListener} to use.
     */
    public final void setPositiveButton(CharSequence text,
            final OnClickListener listener) {
        positiveButton.setLabel(text, listener);
        // Margins are recomputed because this button may have just become visible.
        updateButtonMargins();
    }

    public final void setPositiveButtonEnabled(boolean enabled) {
        positiveButton.setEnabledState(enabled);
    }

    /**
     * Set a listener to be invoked when the positive button of the dialog is pressed.
     *
     * @param textId The resource id of the text to display in the positive button
     * @param listener The {@link android.content.DialogInterface.OnClickListener} to use.
     */
    public final void setPositiveButton(int textId, final OnClickListener listener) {
        setPositiveButton(getContext().getString(textId), listener);
    }

    /**
     * Set a listener to be invoked when the negative button of the dialog is pressed.
     *
     * @param text The text to display in the negative button
     * @param listener The {@link android.content.DialogInterface.OnClickListener} to use.
     */
    public final void setNegativeButton(CharSequence text,
            final OnClickListener listener) {
        negativeButton.setLabel(text, listener);
        updateButtonMargins();
    }

    /**
     * Set a listener to be invoked when the negative button of the dialog is pressed.
     *
     * @param textId The resource id of the text to display in the negative button
     * @param listener The {@link android.content.DialogInterface.OnClickListener} to use.
     */
    public final void setNegativeButton(int textId, final OnClickListener listener) {
        setNegativeButton(getContext().getString(textId), listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The views must be looked up before the stored state below is applied to them.
        setContentView(LayoutIds.actionDialog);

        contentContainer = (FrameLayout) findViewById(ViewIds.contentContainer);
        buttonContainer = (OperaDialogButtonContainer) findViewById(ViewIds.buttonContainer);

        titleView = (TextView) findViewById(ViewIds.titleView);
        titleDivider = findViewById(ViewIds.titleDivider);
        messageView = (TextView) findViewById(ViewIds.messageView);

        positiveButton.setButton((Button) findViewById(ViewIds.positiveButton));
        neutralButton.setButton((Button) findViewById(ViewIds.neutralButton));
        negativeButton.setButton((Button) findViewById(ViewIds.negativeButton));

        checkBox = (CheckBox) findViewById(ViewIds.checkBox);

        // These calls apply values that were set before the views existed.
        setTitle(title);
        setMessage(message);
        setCustomView(customView);

        if (checkBoxVisible) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(checkBoxChecked);
        }

        resetContentPadding();

        updateButtonMargins();

        if (hideKeyboardOnShow) {
            findViewById(ViewIds.bottomDivider).setVisibility(View.GONE);
        }

        // This calls super so the override above does not capture it. The installed listener
        // forwards to showListener.
        super.setOnShowListener(new FocusClearingShowListener(this));
    }

    /**
     * This may be called before or after onCreate. The state is stored and applied when the check
     * box exists.
     */
    public final void showCheckBox(boolean checked) {
        checkBoxVisible = true;
        checkBoxChecked = checked;
        if (checkBox != null) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(checkBoxChecked);
        }
    }
}
