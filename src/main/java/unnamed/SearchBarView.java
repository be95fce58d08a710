package unnamed;

import android.graphics.Rect;

/**
 * Contract for the search bar: visibility, bounds, text, icon, search mode and keyboard.
 */
public interface SearchBarView {
    void clear();

    void hide();

    void setBounds(Rect rect);

    void setIcon(String str, boolean z);

    /** Opens typed text as a URL; source is an AdEventType value. */
    void setIcon(String str, int source);

    /** Called after pasted text was cleaned up. */
    void onInsertionFinished();

    void setSearchMode(boolean z);

    void setText(CharSequence charSequence);

    void setTextWithDuration(CharSequence charSequence, int i);

    void show();

    void showKeyboard();
}
