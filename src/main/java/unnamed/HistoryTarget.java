package unnamed;

/**
 * A visited page as the history index keeps it: its URL, its title and a score that ranks it
 * among the suggestions.
 */
public final class HistoryTarget {
    private final String url;
    private final String title;
    public int score;

    public HistoryTarget(String url, String title, int score) {
        this.url = url;
        this.title = title;
        this.score = score;
    }

    public final String getUrl() {
        return url;
    }

    public final String getTitle() {
        return title;
    }
}
