/*
 * Bus event carrying a sync state number; SyncTabTracker acts only on state 1.
 */
package unnamed;

public class SyncStateEvent {
  
  public final int state;
  
  public SyncStateEvent(int state) {
    this.state = state;
  }
}
