/*
 * Mutable holder for a name and its array of string values.
 */
package unnamed;

public final class AdTextList {

    public String name;
    public String[] values;
}
