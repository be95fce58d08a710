/*
 * Interface with operations that collect text, find matches, test a string at a position, and tell
 * whether a node is a leaf.
 */
package unnamed;

import java.util.List;

public interface SearchNode {
    void collectText(List list);

    boolean findMatches(List list, List list2, int i);

    boolean isLeaf();

    boolean matchesAt(String str, int i);
}
