/*
 * Pairs an Intent with a raw list, both fixed when the entry is built.
 */
package unnamed;

import android.content.Intent;

import java.util.ArrayList;

final class IntentEntry {
	final Intent intent;
	final ArrayList pendingCalls;

	IntentEntry(Intent i, ArrayList p) {
		intent = i;
		pendingCalls = p;
	}

}
