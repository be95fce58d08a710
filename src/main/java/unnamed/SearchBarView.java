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

    void setSearchMode(boolean z);

    void setText(CharSequence charSequence);

    void setTextWithDuration(CharSequence charSequence, int i);

    void show();

    void showKeyboard();
}
