/*
 * A leaf search node for one query word. It reports the word to collectText, tests single tokens
 * through matchesAt, and on its own records a range at every token it matches.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class LiteralNode implements SearchNode {
   final TextSearcher owner;
   private final String text;

   public LiteralNode(TextSearcher owner, String text) {
      this.owner = owner;
      this.text = text;
   }

   public final boolean isLeaf() {
      return true;
   }

   public final void collectText(List out) {
      out.add(this.text);
   }

   // Short words must match exactly, longer ones also as a prefix.
   public final boolean matchesAt(String word, int mode) {
      // EXACT always requires equality, and WORD requires it only when meetsMinLength fails. Any
      // other mode, or WORD with a long enough word, accepts a token that starts with the text, so
      // "sea" matches "search".
      if (mode == MatchMode.EXACT || mode == MatchMode.WORD && !TextSearcher.meetsMinLength(this.text)) {
         return word.equals(this.text);
      } else {
         return word.length() >= this.text.length() && this.text.equals(word.substring(0, this.text.length()));
      }
   }

   /**
    * All tokens are scanned rather than stopping at the first match. Each range covers only this
    * word's length from the token's start, so "sea" in "search" at 10 gives Range(10, 13). Returns
    * whether any range was added.
    */
   public final boolean findMatches(List tokens, List ranges, int mode) {
      boolean found = false;
      Iterator it = tokens.iterator();

      while(it.hasNext()) {
         Token token = (Token)it.next();
         if (this.matchesAt(token.text, mode)) {
            int position = token.position;
            ranges.add(new Range(position, position + this.text.length()));
            found = true;
         }
      }

      return found;
   }
}
