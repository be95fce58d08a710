package unnamed;

/**
 * Told the result of a list dialog: whether it was confirmed, and the indices picked.
 */
public interface ChoiceListener2 {
    void onChoicesChanged(boolean ok, int[] selection);
}
