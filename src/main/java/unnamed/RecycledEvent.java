/*
 * Event object with one shared pooled instance. obtain reuses that instance once it has been
 * recycled, and otherwise allocates a new one.
 */
package unnamed;

public class RecycledEvent implements Recyclable {
    private static final RecycledEvent POOL = new RecycledEvent();
    public int x;
    public int y;
    public boolean cancelled;
    public boolean fromMouse;
    private boolean pooled = true;

    public static RecycledEvent obtain(int x, int y, boolean fromMouse, boolean cancelled) {
        // Only one instance is pooled. Until recycle is called on it, each obtain allocates, and
        // recycling any other instance returns nothing to the pool.
        RecycledEvent res = POOL.pooled ? POOL : new RecycledEvent();
        res.x = x;
        res.y = y;
        res.fromMouse = fromMouse;
        res.cancelled = cancelled;
        res.pooled = false;
        return res;
    }

    @Override
    public final void recycle() {
        this.pooled = true;
    }
}
