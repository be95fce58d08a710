/*
 * History move request: a TabSwitchDirection and an entry count, which the one-argument
 * constructor sets to 1.
 */
package unnamed;

public class TabSwitchRequest {
    public final int direction;
    public final int amount;

    public TabSwitchRequest(int i) {
        this(i, 1);
    }

    public TabSwitchRequest(int i, int i2) {
        this.direction = i;
        this.amount = i2;
    }
}
