/*
 * Bundles a query, a display title and an optional engine; the one-argument form reuses the query
 * as title.
 */
package unnamed;

public final class SearchRequest {
   public final String query;
   public final String title;
   public final ThemeItem engine;

   public SearchRequest(String query) {
      this.query = query;
      this.title = query;
      this.engine = null;
   }

   /**
    * The first argument becomes query and the second becomes title.
    */
   public SearchRequest(String name, String query, ThemeItem engine) {
      this.query = name;
      this.title = query;
      this.engine = engine;
   }
}
