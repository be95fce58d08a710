/*
 * Base type for every suggestion. Its natural order puts higher relevance first and breaks ties
 * lexicographically, by title and then by URL.
 */
package unnamed;

public abstract class Suggestion implements Comparable {
    public int compareTo(Object o) {
        Suggestion other = (Suggestion)o;
        // Relevance 900 compared with 700 gives 700 - 900 = -200, a negative result, so the 900
        // entry sorts first.
        int distance = other.getRelevance() - this.getRelevance();

        if (distance == 0) {
            distance = this.getTitle().compareTo(other.getTitle());
            if (distance == 0) {
                distance = this.getUrl().compareTo(other.getUrl());
            }
        }

        return distance;
    }

    public abstract boolean isSearch();

    public abstract SuggestionType getType();

    public abstract String getTitle();

    public abstract String getUrl();

    public abstract int getRelevance();
}
