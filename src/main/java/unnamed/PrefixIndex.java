/*
 * In-memory index for finding items by prefixes of the words in their key strings. addIndex
 * lower-cases and tokenizes a key with TextSearcher and files the item under each token in
 * sortedKeys; it keeps the key in objectKeys so removeIndex can tokenize it again. search needs
 * every query token to prefix-match some indexed token and intersects the item sets. It then keeps
 * only the items for which TextSearcher.search on their key returns positions.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public final class PrefixIndex {
   public final Map objectKeys = new HashMap();
   public final SortedMap sortedKeys = new TreeMap();
   private final TextSearcher tokenizer = new TextSearcher();

   /**
    * tailMap gives the tokens at or after the prefix in sorted order. For a prefix the filter
    * rejects, only an exact token match counts; otherwise the whole tail is scanned, so "car" over
    * "car", "cart" and "dog" unions the first two sets. Null means no candidate.
    */
   private Set matchPrefix(String prefix, TokenFilter filter) {
      SortedMap tail = this.sortedKeys.tailMap(prefix);
      Set result;
      if(tail.isEmpty()) {
         result = null;
      } else if(!filter.accepts(prefix)) {
         result = !((String)tail.firstKey()).equals(prefix) ? null : (Set)tail.get(prefix);
      } else {
         result = new HashSet();
         Iterator iterator = tail.entrySet().iterator();

         while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            if(((String)entry.getKey()).startsWith(prefix)) {
               result.addAll((Collection)entry.getValue());
            }
         }
      }

      return result;
   }

   private List tokenize(String text) {
      List tokens;
      // Null or empty text gives an empty list, so removeIndex on an item that was never added
      // removes nothing.
      if(TextUtils.isEmpty(text)) {
         tokens = new ArrayList();
      } else {
         CompositeNode tree = this.tokenizer.buildTree(text.toLowerCase());
         tokens = new ArrayList(tree.children.size());
         tree.collectText(tokens);
      }

      return tokens;
   }

   public final void addIndex(String key, Object item) {
      List tokens = this.tokenize(key);
      this.objectKeys.put(item, key);
      Iterator iterator = tokens.iterator();

      while(iterator.hasNext()) {
         String token = (String)iterator.next();
         Set items = (Set)this.sortedKeys.get(token);
         if(items == null) {
            items = new HashSet();
            this.sortedKeys.put(token, items);
         }

         items.add(item);
      }

   }

   public final void removeIndex(Object item) {
      List tokens = this.tokenize((String)this.objectKeys.get(item));
      this.objectKeys.remove(item);
      Iterator iterator = tokens.iterator();

      while(iterator.hasNext()) {
         String token = (String)iterator.next();
         Set items = (Set)this.sortedKeys.get(token);
         if(items != null) {
            items.remove(item);
            // Empty sets are dropped so that prefix scans never meet tokens with no items.
            if(items.isEmpty()) {
               this.sortedKeys.remove(token);
            }
         }
      }

   }

   public final List search(String query) {
      boolean first = true;
      List tokens = this.tokenize(query);
      Set matches = new HashSet();

      for(int i = 0; i < tokens.size(); ++i) {
         Set tokenMatches = this.matchPrefix((String)tokens.get(i), new StopWordFilter(this, (byte)0));
         // A null result for any token empties the whole result, because every token must match.
         if(tokenMatches == null) {
            matches = new HashSet();
            break;
         }

         // The first token seeds the set; each later token narrows it by intersection.
         if(first) {
            matches.addAll(tokenMatches);
            first = false;
         } else {
            matches.retainAll(tokenMatches);
         }
      }

      List queryNodes = this.tokenizer.buildTree(query.toLowerCase()).children;
      ArrayList results = new ArrayList();
      Iterator iterator = matches.iterator();

      while(iterator.hasNext()) {
         Object item = iterator.next();
         String key = (String)this.objectKeys.get(item);
         // Items for which search returns null are dropped even though every token matched.
         List positions = this.tokenizer.search(key, queryNodes);
         if(positions != null) {
            results.add(new SearchResult(item, positions));
         }
      }

      return results;
   }
}
