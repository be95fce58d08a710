package unnamed;

/**
 * One of the tab switcher's visible positions while it draws: the position's number and its tab's
 * scaled width, by which the positions are sorted into paint order.
 */
public final class TabSlot {
    public int slot;
    public int distance;

    private TabSlot() {
    }

    public TabSlot(byte b) {
        this();
    }
}
