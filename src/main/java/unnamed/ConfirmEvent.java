/*
 * Empty signal, posted when the user picks a share target; ControllerEventHandler.onAccept reacts
 * to it.
 */
package unnamed;

class ConfirmEvent {

    private ConfirmEvent() {
    }

    ConfirmEvent(byte marker) {
        this();
    }
}
