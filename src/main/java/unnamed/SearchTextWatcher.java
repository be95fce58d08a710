package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Reruns the history search on every edit. afterTextChanged queries the field's full current text
 * through HistorySearchFragment.searchCurrentText, and the other two callbacks do nothing.
 */
final class SearchTextWatcher implements TextWatcher {
  final HistorySearchFragment owner;

  private SearchTextWatcher(HistorySearchFragment owner) {
    this.owner = owner;
  }

  SearchTextWatcher(HistorySearchFragment owner, byte unused) {
    this(owner);
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) { }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) { }

  @Override
  public final void afterTextChanged(Editable s) {
    HistorySearchFragment.searchCurrentText(owner);
  }
}
