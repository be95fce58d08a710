/*
 * Callback a host activity implements to learn that the EULA was accepted.
 */
package unnamed;

public interface OnEulaAcceptedListener {
   void onEulaAccepted();
}
