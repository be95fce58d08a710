/*
 * Search query kept in decoded or encoded form. Exactly one form is set at creation, and
 * getDecodedQuery in SearchEngineMatcher fills in the decoded one on first use.
 */
package unnamed;

final class QueryHolder {
    String decodedQuery;
    String encodedQuery;

    public static QueryHolder ofEncoded(String encodedQuery) {
        return new QueryHolder(null, encodedQuery);
    }

    public static QueryHolder ofDecoded(String decodedQuery) {
        return new QueryHolder(decodedQuery, null);
    }

    private QueryHolder(String decodedQuery, String encodedQuery) {
        this.decodedQuery = decodedQuery;
        this.encodedQuery = encodedQuery;
    }
}
