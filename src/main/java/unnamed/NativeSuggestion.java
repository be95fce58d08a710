/*
 * Copies a native suggestion item into a Java value with a parsed type and a sanitized title and
 * URL. It gives the value equality so that result lists can be compared.
 */
package unnamed;

import com.opera.android.autocomplete.NativeSuggestionItem;

final class NativeSuggestion extends Suggestion {
    private final SuggestionType type;
    private final String title;
    private final String url;
    private final int relevance;

    public NativeSuggestion(NativeSuggestionItem item) {
        // valueOf throws IllegalArgumentException if the native type string names no
        // SuggestionType constant.
        this.type = SuggestionType.valueOf(item.getType());
        this.title = ActivityHelper.sanitize(item.getTitle());
        this.url = ActivityHelper.sanitize(item.getUrl());
        this.relevance = item.getRelevance();
    }

    @Override
    public final boolean isSearch() {
        // Three of the nine types count as searches; all others are navigations.
        return this.type == SuggestionType.SEARCH_SUGGESTION || this.type == SuggestionType.SEARCH || this.type == SuggestionType.SEARCH_FOR_URL;
    }

    @Override
    public final SuggestionType getType() {
        return this.type;
    }

    @Override
    public final String getTitle() {
        return this.title;
    }

    @Override
    public final String getUrl() {
        return this.url;
    }

    @Override
    public final int getRelevance() {
        return this.relevance;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            NativeSuggestion other = (NativeSuggestion)o;
            // Equal only when relevance, title, type and URL all match; title and URL are
            // dereferenced, so they must be non-null.
            return (this.relevance == other.relevance && this.title.equals(other.title) && this.type == other.type) ? this.url.equals(other.url) : false;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Combines the same four fields that equals compares with the usual 31 multiplier, so
        // equal objects get equal hashes.
        int score = ((this.type.hashCode() * 31 + this.title.hashCode()) * 31 + this.url.hashCode()) * 31 + this.relevance;
        return score;
    }
}
