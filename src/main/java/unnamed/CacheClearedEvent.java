/*
 * Empty event; CategoryEventReceiver reloads the category list when it arrives.
 */
package unnamed;

public class CacheClearedEvent {
    CacheClearedEvent() {
    }
}
