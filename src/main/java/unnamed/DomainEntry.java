/*
 * A domain with its weight; DomainManager keeps the heaviest as bestMatch.
 */
package unnamed;

public final class DomainEntry {
    public final String domain;
    final int weight;

    public DomainEntry(String domain, int weight) {
        this.domain = domain;
        this.weight = weight;
    }
}
