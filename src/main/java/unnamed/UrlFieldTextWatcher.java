/*
 * Text watcher that notifies the URL field each time its text changes.
 */
package unnamed;

import com.opera.android.UrlField;

public final class UrlFieldTextWatcher extends TextWatcherAdapter {

    final UrlField urlField;

    public UrlFieldTextWatcher(UrlField urlField) {
        this.urlField = urlField;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every change, whatever its range, triggers the same handler.
        UrlField.handleTextChange(urlField);
    }
}
