/*
 * Handles Done or Enter in the history search field. It looks for the first shown suggestion with
 * the same URL as the typed text to borrow its title. Input that looks like a URL is stored as the
 * bookmark URL unchanged; other input is normalized by ActivityHelper first. Both paths then call
 * updateVisibility and consume the action. Empty input and other actions are left unhandled.
 */
package unnamed;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import java.util.Collections;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
  final HistorySearchFragment owner;

  private SearchEditorActionListener(HistorySearchFragment owner) {
    this.owner = owner;
  }

  SearchEditorActionListener(HistorySearchFragment owner, byte unused) {
    this(owner);
  }

  @Override
  public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_DONE || ActivityHelper.isEnterKey(event)) {
      String input = v.getText().toString();
      String title = "";
      // The title stays "" when no shown suggestion matches the input.
      for (Suggestion item : Collections.unmodifiableList(owner.resultAdapter.items)) {
        if (UrlUtils.isSameUrl(item.getUrl(), input)) {
          title = item.getTitle();
          break;
        }
      }

      // Empty input returns false, so the action passes on unhandled.
      if (TextUtils.isEmpty(input)) {
        return false;
      }

      if (UrlUtils.looksLikeUrl(input)) {
        owner.favoriteStore.updateBookmark(title, input, input);
      } else {
        String url = ActivityHelper.normalizeInput(input).toString();
        owner.favoriteStore.updateBookmark(title, url, input);
      }
      owner.updateVisibility();
      return true;
    }
    return false;
  }
}
