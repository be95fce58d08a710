package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Process-wide queue of AdEvents; every access to pending is guarded by locking on the list
 * itself.
 */
public final class EventQueue {

    /**
	 * A list of queued {@link AdEvent}s
	 */
	private static List pending = new ArrayList();
	
	/**
	 * Drains this queue by dumping all queued events into a JSON string
	 * @return a JSON string representation of all pending queued events or an empty string
	 * if there aren't any events in the queue
	 */
	public static String drainToJson() {
		List pendingCopy;
		synchronized(pending) {
			// Check to make sure we have events to send
            //
			if (pending.isEmpty()) {
				// An empty queue yields an empty string, not an empty JSON array.
				return "";
			}
			
			// Copy all the events to a temporary list and clear the original one.  We do this so that we
            // don't hold up the lock on the original pending queue while we build our JSON string.  Any
            // additional events that get added to the queue should start to pile up in the original collection.
            //
			pendingCopy = new ArrayList(pending);
			pending.clear();
		}
        
		// JSON is built outside the lock, so enqueue never waits on serialization.
		JSONArray events = new JSONArray();
		for (Object event : pendingCopy) {
			// The cast holds because enqueue only ever adds AdEvents.
			events.put(((AdEvent) event).toJson());
		}
		
		return events.toString();
	}
	
    /**
     * Adds the given <code>event</code> to the event list
     *
     * @param event the event to queue
     */
	public static void enqueue(AdEvent event) {
        synchronized(pending) {
            pending.add(event);
        }
    }
}
