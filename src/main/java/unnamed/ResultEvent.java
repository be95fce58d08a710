package unnamed;

/**
 * Posted by ShareFragment on destroy; success tells whether the link was sent.
 */
class ResultEvent {
    public boolean success;

    public ResultEvent(boolean success) {
        this.success = success;
    }
}
