package unnamed;

/**
 * A page action, by type; type 3 asks for a reload.
 */
public final class ActionEvent {
    public final int type;

    public ActionEvent(int type) {
        this.type = type;
    }
}
