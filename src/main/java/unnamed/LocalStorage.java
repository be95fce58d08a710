/*
 * A NotificationHelper that adds only a public constructor passing the context on.
 */
package unnamed;

import android.content.Context;

public final class LocalStorage extends NotificationHelper {

	public LocalStorage(Context context) {
		super(context);
	}

}
