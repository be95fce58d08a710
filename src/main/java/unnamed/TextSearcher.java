/*
 * Builds a query tree from search text and finds where queries occur in other text. buildTree
 * splits the query with a word BreakIterator into leaf words, CJK runs and separator-delimited
 * groups. search lowercases the text, splits it into word tokens, requires every given node to
 * match, and returns the collected match ranges sorted by start, or null. Both methods reuse this
 * instance's BreakIterator and a static Matcher that every instance shares.
 */
package unnamed;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TextSearcher {
    private static final Pattern WORD_PATTERN = Pattern.compile("\\w+");
    private static Matcher wordMatcher = null;
    private final BreakIterator wordBreaker = BreakIterator.getWordInstance();

    // Hangul syllables and CJK ideographs need two characters, other text three.
    public static boolean meetsMinLength(String str) {
        int i;
        // Only the first code point decides, while the length counts chars: "ab" fails and a
        // two-char Hangul word passes. An empty string throws, since it has no index 0.
        int codePointAt = str.codePointAt(0);
        if ((44032 > codePointAt || codePointAt > 55203) && (19968 > codePointAt || codePointAt > 40908)) {
            i = 3;
        } else {
            i = 2;
        }
        return str.length() >= i;
    }

    private static boolean isWordToken(String str) {
        // A lone space is rejected before the regex runs; any other string must consist entirely
        // of \w characters.
        if (str.equals(" ")) {
            return false;
        }
        // The Matcher is created once and then reset for each string, so this method keeps state
        // across calls.
        if (wordMatcher == null) {
            wordMatcher = WORD_PATTERN.matcher(str);
        } else {
            wordMatcher.reset(str);
        }
        return wordMatcher.matches();
    }

    private BreakIterator setBreakerText(String str) {
        this.wordBreaker.setText(str);
        return this.wordBreaker;
    }

    final CompositeNode buildTree(String str) {
        CompositeNode compositeNode = new CompositeNode(this);
        BreakIterator breakerText = setBreakerText(str);
        Stack stack = new Stack();
        stack.push(compositeNode);
        // The two flags record which kind of group is on top of the stack. The CJK group is always
        // closed before a separator group opens or closes, so each pop removes the right node.
        boolean inCjkGroup = false;
        boolean inSeparatorGroup = false;
        int first = breakerText.first();
        for (int next = breakerText.next(); next != -1; next = breakerText.next()) {
            String substring = str.substring(first, next);
            if (isWordToken(substring)) {
                // Non-CJK words go straight into the current group, after closing any open CJK
                // run.
                if (!ActivityHelper.isCjk(str.charAt(first))) {
                    if (inCjkGroup) {
                        stack.pop();
                        inCjkGroup = false;
                    }
                    ((CompositeNode) stack.peek()).addChild(new LiteralNode(this, substring));
                } else {
                    // A run of CJK word tokens shares one group with one literal per character, so
                    // those characters must later match consecutive tokens.
                    if (!inCjkGroup) {
                        CompositeNode compositeNode2 = new CompositeNode(this);
                        ((CompositeNode) stack.peek()).addChild(compositeNode2);
                        stack.push(compositeNode2);
                        inCjkGroup = true;
                    }
                    int i = 0;
                    while (i < substring.length()) {
                        ((CompositeNode) stack.peek()).addChild(new LiteralNode(this, String.valueOf(substring.charAt(i))));
                        i++;
                    }
                }
            } else {
                if (inCjkGroup) {
                    stack.pop();
                    inCjkGroup = false;
                }
                // Separator tokens toggle: the first opens a nested group and the next closes it,
                // so the words between them must appear as a consecutive run. An opener with no
                // closer stays open to the end.
                if (ActivityHelper.isSeparator(str.charAt(first))) {
                    if (!inSeparatorGroup) {
                        CompositeNode compositeNode3 = new CompositeNode(this);
                        ((CompositeNode) stack.peek()).addChild(compositeNode3);
                        stack.push(compositeNode3);
                        inSeparatorGroup = true;
                    } else {
                        stack.pop();
                        inSeparatorGroup = false;
                    }
                }
                // Single-char non-word tokens, such as spaces, are dropped; longer ones are kept
                // as literals.
                if (substring.length() > 1) {
                    ((CompositeNode) stack.peek()).addChild(new LiteralNode(this, substring));
                }
            }
            first = next;
        }
        // Groups that ended up empty, such as a separator pair with nothing between them, are
        // removed here.
        compositeNode.prune();
        return compositeNode;
    }

    /**
     * After sorting by start, each range's end is extended over the following ranges that overlap
     * it, stopping at the first that does not; the absorbed ranges stay in the list. Ranges that
     * only touch do not overlap: [0,5) and [3,8) turn the first into [0,8), while [0,3) and [3,5)
     * stay apart.
     */
    private static void mergeOverlaps(List list) {
        Collections.sort(list, new RangeComparator());
        for (int i = 0; i < list.size(); i++) {
            Range range = (Range) list.get(i);
            for (int j = i + 1; j < list.size(); j++) {
                Range range2 = (Range) list.get(j);
                if (range2.end > range.start && range.end > range2.start) {
                    range.end = Math.max(range.end, ((Range) list.get(j)).end);
                } else {
                    break;
                }
            }
        }
    }

    public final List search(String str, List list) {
        // An empty query list gives null rather than an empty result.
        if (list.isEmpty()) {
            return null;
        }
        String lowerCase = str.toLowerCase();
        ArrayList tokens = new ArrayList();
        BreakIterator breakerText = setBreakerText(lowerCase);
        int first = breakerText.first();
        int next = breakerText.next();
        while (next != -1) {
            String substring = lowerCase.substring(first, next);
            if (isWordToken(substring)) {
                // CJK words become one token per character at first + i, matching the
                // per-character literals that buildTree makes.
                if (ActivityHelper.isCjk(substring.charAt(0))) {
                    for (int i = 0; i < substring.length(); i++) {
                        tokens.add(new Token(this, String.valueOf(substring.charAt(i)), first + i));
                    }
                } else {
                    tokens.add(new Token(this, substring, first));
                }
            }
            first = next;
            next = breakerText.next();
        }
        // Text with no word tokens cannot match and gives null.
        if (tokens.isEmpty()) {
            return null;
        }
        // Ranges from all nodes go into one list, and a single node without a match discards all
        // of them.
        ArrayList ranges = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            // Every node has to match somewhere in the text.
            if (!((SearchNode) it.next()).findMatches(tokens, ranges, MatchMode.WORD)) {
                return null;
            }
        }
        mergeOverlaps(ranges);
        return ranges;
    }
}
