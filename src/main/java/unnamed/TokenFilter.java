/*
 * Decides whether PrefixIndex may prefix-match a query token.
 */
package unnamed;

public interface TokenFilter {
   boolean accepts(String token);
}
