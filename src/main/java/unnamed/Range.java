/*
 * A start and end pair of char offsets for one match, with end exclusive as the search nodes build
 * it; mergeOverlaps widens end in place.
 */
package unnamed;

public final class Range {
    int end;
    int start;

    public Range(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
