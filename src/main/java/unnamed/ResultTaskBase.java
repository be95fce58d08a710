package unnamed;

/**
 * The outcome of a feed request, delivered to the core when run: id and requestId name the
 * request; a failure carries retryable and failureMessage.
 */
abstract class ResultTaskBase implements Runnable {
    final long id;
    final long requestId;
    boolean retryable;
    String failureMessage;

    ResultTaskBase(long id, long requestId) {
        this.id = id;
        this.requestId = requestId;
    }

    ResultTaskBase(long id, long requestId, boolean retryable, String failureMessage) {
        this(id, requestId);
        this.retryable = retryable;
        this.failureMessage = failureMessage;
    }
}
