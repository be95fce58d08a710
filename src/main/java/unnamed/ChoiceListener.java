/*
 * Callback receiving a ChoiceResult constant when a choice dialog resolves.
 */
package unnamed;

public interface ChoiceListener {
    void onChoice(int choice);
}
