/*
 * Tab event with no payload beyond the tab itself.
 */
package unnamed;

public final class EmptyEvent extends TabEvent {
    public EmptyEvent(Tab tab) {
        super(tab);
    }
}
