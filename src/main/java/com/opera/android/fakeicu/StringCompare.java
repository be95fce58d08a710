package com.opera.android.fakeicu;

import java.text.Collator;
import java.text.Normalizer;
import java.util.Locale;

import unnamed.ApiMethod;
import unnamed.ApiClass;

@ApiClass
public class StringCompare {

    @ApiMethod
    public static int compareStringsWithCollator(String a, String b) {
        // Default-locale collation; negative, zero or positive like compareTo.
        Collator col = Collator.getInstance();
        return col.compare(a, b);
    }

    public static class SearchResult {
        private final int matchIndex;
        private final int matchLength;

        public SearchResult(final int matchIndex, int matchLength) {
            this.matchIndex = matchIndex;
            this.matchLength = matchLength;
        }

        @ApiMethod
        public int getMatchIndex() {
            return matchIndex;
        }

        @ApiMethod
        public int getMatchLength() {
            return matchLength;
        }
    }

    /**
     * Returns null when there is no match. The index and the length are taken in the original
     * haystack.
     */
    @ApiMethod
    public static SearchResult stringSearchIgnoringCaseAndAccents(String needle, String haystack) {
        needle = normalizeForSearch(needle);
        needle = needle.toLowerCase(Locale.getDefault());
        final String normaizedHaystack = normalizeForSearch(haystack);
        final String lowerHaystack = normaizedHaystack.toLowerCase(Locale.getDefault());

        final int matchIndex = lowerHaystack.indexOf(needle);

        if (matchIndex >= 0) {
            // the match length is resolved on the original (not normalized) haystack
            final String lowerOriginalHaystack = haystack.toLowerCase(Locale.getDefault());
            // Stays 1 if no prefix of the original compares equal to the needle.
            int matchLength = 1;

            // seems like we have to match char by char to resolve the match length
            // (could improve by starting at expected length but that may change result)
            boolean hasMatched = false;
            Collator col = Collator.getInstance();
            String candidate;
            // Grow the candidate one char at a time and keep the longest that equals the needle,
            // stopping at the first miss after a hit: needle "cafe" in "Café!" matches at i=4 and
            // stops at 5.
            final int originalStart = originalIndex(lowerOriginalHaystack, matchIndex);
            for (int i = 1; i <= lowerOriginalHaystack.length() - originalStart; ++i) {
                candidate = lowerOriginalHaystack.substring(originalStart, originalStart + i);
                candidate = normalizeForSearch(candidate);

                if (col.equals(needle, candidate)) {
                    hasMatched = true;
                    matchLength = i;
                } else if (hasMatched)
                    break;
            }

            return new SearchResult(originalStart, matchLength);
        }
        return null;
    }

    /**
     * NFD splits "é" into "e" plus a combining accent, which the regex then drops.
     */
    private static String normalizeForSearch(final String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFD)
                .replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
    }

    /**
     * Maps an index in the normalized form of s back to an index in s itself.
     */
    private static int originalIndex(final String s, final int normalizedIndex) {
        int k = 0;
        while (k < s.length()
                && normalizeForSearch(s.substring(0, k + 1)).length() <= normalizedIndex) {
            ++k;
        }
        return k;
    }
}
