package unnamed;

import android.app.Notification;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.List;

/**
 * Reads and fills the extras of a built notification.
 */
final class NotificationExtras {
    private NotificationExtras() {}

    static Bundle getExtras(Notification notification) {
        return notification.extras;
    }

    /** The non-empty action extras by action index, or null when there are none. */
    static SparseArray<Bundle> getActionExtras(List<Bundle> actionExtras) {
        SparseArray<Bundle> result = null;
        for (int i = 0; i < actionExtras.size(); i++) {
            Bundle extras = actionExtras.get(i);
            if (extras != null && !extras.isEmpty()) {
                if (result == null) {
                    result = new SparseArray<Bundle>();
                }
                result.put(i, extras);
            }
        }
        return result;
    }
}
