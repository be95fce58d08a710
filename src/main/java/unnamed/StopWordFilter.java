/*
 * Accepts tokens that pass TextSearcher.meetsMinLength; PrefixIndex then allows prefix matching
 * for them instead of exact matching only.
 */
package unnamed;

final class StopWordFilter implements TokenFilter {
   final PrefixIndex owner;

   private StopWordFilter(PrefixIndex owner) {
      this.owner = owner;
   }

   StopWordFilter(PrefixIndex owner, byte unused) {
      this(owner);
   }

   public final boolean accepts(String token) {
      return TextSearcher.meetsMinLength(token);
   }
}
