/*
 * Records the wall-clock time in milliseconds when the object is constructed.
 */
package unnamed;

final class Timestamp {
    public final long createdAt;

    public Timestamp() {
        createdAt = System.currentTimeMillis();
    }
}
