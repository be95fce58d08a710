/*
 * Bus event asking the downloads screen to scroll to a list position, counted with header rows
 * included.
 */
package unnamed;

public final class SelectIndexEvent {
    public final int index;

    public SelectIndexEvent(int index) {
        this.index = index;
    }
}
