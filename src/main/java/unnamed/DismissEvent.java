/*
 * Empty signal that tells FragmentEventHandler to close the share fragment.
 */
package unnamed;

class DismissEvent {

    private DismissEvent() {
    }

    DismissEvent(byte marker) {
        this();
    }
}
