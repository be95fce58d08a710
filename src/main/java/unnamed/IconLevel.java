package unnamed;

/**
 * States of a form field's status icon, numbered from 1; the icon's drawable level is the value
 * minus one.
 */
public final class IconLevel {
    public static final int DEFAULT = 1;
    public static final int VALID = 2;
    public static final int ERROR = 3;

    private IconLevel() {}
}
