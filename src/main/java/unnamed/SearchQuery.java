/*
 * Holds one search string, unchanged, in the final field text.
 */
package unnamed;

public class SearchQuery {
   public final String text;

   public SearchQuery(String searchString) {
      this.text = searchString;
   }
}
