package unnamed;

/**
 * Fetches a response body as text for a request, blocking until it arrives (SyncStringFetcher).
 */
interface AdStorage {
    String fetch(RequestSpec request);
}
