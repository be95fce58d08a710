/*
 * An ordered group of search nodes that must match as a run of consecutive tokens.
 * TextSearcher.buildTree fills groups through addChild and then calls prune once, which
 * recursively drops groups left without children. collectText gathers every leaf word in order,
 * and findMatches slides the group along the token list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CompositeNode implements SearchNode {
   final TextSearcher owner;
   final List children;

   public CompositeNode(TextSearcher owner) {
      this.owner = owner;
      this.children = new ArrayList();
   }

   public final void addChild(SearchNode child) {
      this.children.add(child);
   }

   /**
    * Any child whose isLeaf is false is cast to CompositeNode, so only groups and leaves may be
    * added. Each child group is pruned first, so a group that empties only after its own pruning
    * is also removed; removal goes through the iterator to avoid a
    * ConcurrentModificationException.
    */
   public final void prune() {
      Iterator it = this.children.iterator();

      while(it.hasNext()) {
         SearchNode child = (SearchNode)it.next();
         if (!child.isLeaf()) {
            CompositeNode composite = (CompositeNode)child;
            composite.prune();
            if (composite.children.isEmpty()) {
               it.remove();
            }
         }
      }

   }

   public final boolean isLeaf() {
      return false;
   }

   public final void collectText(List out) {
      Iterator it = this.children.iterator();

      while(it.hasNext()) {
         ((SearchNode)it.next()).collectText(out);
      }

   }

   /**
    * A group never equals a single word, so it fails wherever an enclosing group tests it against
    * one token.
    */
   public final boolean matchesAt(String text, int mode) {
      return false;
   }

   // Matches when all children match consecutive tokens exactly.
   public final boolean findMatches(List tokens, List ranges, int mode) {
      // With fewer tokens than children no window fits. Otherwise each start offset is tried in
      // turn: 5 tokens and 3 children give offsets 0, 1 and 2.
      if (tokens.size() < this.children.size()) {
         return false;
      } else {
         int offsets = tokens.size() - this.children.size() + 1;

         for(int offset = 0; offset < offsets; ++offset) {
            boolean matched = true;

            for(int j = 0; j < this.children.size(); ++j) {
               // Children are always compared in EXACT mode, whatever mode was passed in.
               if (!((SearchNode)this.children.get(j)).matchesAt(((Token)tokens.get(offset + j)).text, MatchMode.EXACT)) {
                  matched = false;
                  break;
               }
            }

            if (matched) {
               // Only the first matching window is recorded. The range runs from the first token's
               // start to the end of the last token's text, so tokens "new" at 4 and "york" at 8
               // give Range(4, 12).
               Token last = (Token)tokens.get(offset + this.children.size() - 1);
               int start = ((Token)tokens.get(offset)).position;
               int end = last.position + last.text.length();
               ranges.add(new Range(start, end));
               return true;
            }
         }

         return false;
      }
   }
}
