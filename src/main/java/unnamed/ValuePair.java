/*
 * Holds two tabs together as one immutable value.
 */
package unnamed;

public class ValuePair {
    public final Tab first;
    public final Tab second;

    public ValuePair(Tab first, Tab second) {
        this.first = first;
        this.second = second;
    }
}
