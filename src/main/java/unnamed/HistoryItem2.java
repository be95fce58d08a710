/*
 * Common contract for list rows: id, row type, grouping key and a per-rebuild reset.
 */
package unnamed;

public interface HistoryItem2 {
    int getId();

    int getType();

    String getKey();

    void resetState();
}
