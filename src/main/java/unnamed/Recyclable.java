package unnamed;

/**
 * An object taken from a pool, handed back with recycle once its user is done with it.
 */
public interface Recyclable {
    void recycle();
}
