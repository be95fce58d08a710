package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * The text field laid over the page where the engine asks for text input
 * (BrowserViewController.showTextInput); one is shared by all page views.
 */
public final class InputEditorView {
    public final EditText editText;
    /** True while the field is shown for a page input. */
    public boolean active;
    /** The field's layout params in its FrameLayout; fetched on the first layout. */
    FrameLayout.LayoutParams layoutParams;
    /** Hides the keyboard; queued on the field when it closes. */
    final Runnable hideKeyboardTask;

    public InputEditorView(Context context) {
        this.editText = new EditText(context);
        this.editText.setVisibility(View.GONE);
        this.hideKeyboardTask = new Runnable() {
            @Override
            public void run() {
                ViewUtils.hideKeyboard(editText);
            }
        };
    }

    /** Puts the field over the page in parent, a FrameLayout, hidden until it is used. */
    public final void attachTo(FrameLayout parent) {
        parent.addView(editText, new FrameLayout.LayoutParams(0, 0));
    }

    /** Closes the field: it is hidden and the keyboard goes; EditorCloseAction.DISMISS drops the edit. */
    final void close(int action) {
        active = false;
        editText.clearFocus();
        editText.setVisibility(View.GONE);
        if (action == EditorCloseAction.DISMISS) {
            editText.setText("");
        }
        editText.post(hideKeyboardTask);
    }
}
