/*
 * Which decoration, top, bottom or none, a popup shows.
 */
package unnamed;

public enum Placement {
    NONE,
    ABOVE,
    BELOW;
}
