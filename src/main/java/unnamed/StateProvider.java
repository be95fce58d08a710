/*
 * Single query interface reporting readiness through isReady.
 */
package unnamed;

public interface StateProvider {
    boolean isReady();
}
