/*
 * Pairs a matched item with the match positions that TextSearcher.search found in its key.
 */
package unnamed;

import java.util.List;

public final class SearchResult {
   public Object item;
   private List matchPositions;

   public SearchResult(Object item, List matchPositions) {
      this.item = item;
      this.matchPositions = matchPositions;
   }
}
