/*
 * Int constants UP as 1 and DOWN as 2; DirectionalPanel compares its mode to UP.
 */
package unnamed;

public final class DirectionMode {
    public static final int UP = 1;
    public static final int DOWN = 2;

    protected DirectionMode() {
    }
}
