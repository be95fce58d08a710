/*
 * Wraps a history entry as a non-search HISTORY suggestion whose relevance is fixed by the
 * provider that creates it.
 */
package unnamed;

import android.text.TextUtils;

public final class HistorySuggestion extends Suggestion {
    private final HistoryTarget historyItem;
    private final int score;

    public HistorySuggestion(HistoryTarget item, int score) {
        this.historyItem = item;
        this.score = score;
    }

    @Override
    public final boolean isSearch() {
        return false;
    }

    @Override
    public final SuggestionType getType() {
        return SuggestionType.HISTORY;
    }

    @Override
    public final String getTitle() {
        String title = this.historyItem.getTitle();
        // A null or empty title falls back to the URL as resolved by UrlUtils, user info masked.
        return TextUtils.isEmpty(title)
                ? UrlUtils.maskUserInfo(UrlUtils.resolveString(this.historyItem.getUrl())) : title;
    }

    @Override
    public final String getUrl() {
        // Unlike the title, the URL is returned unchanged, with no resolution or masking.
        return this.historyItem.getUrl();
    }

    @Override
    public final int getRelevance() {
        // Set by the creating provider from a base value plus the entry's own score.
        return this.score;
    }
}
