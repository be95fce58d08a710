// Stand-in for the Play services availability check, which this build can't reach.
package unnamed;

import android.content.Context;

/**
 * Reports the push services as available (0).
 */
public final class PlayServices {
    public static final int SUCCESS = 0;

    private PlayServices() {}

    public static int isAvailable(Context context) {
        return SUCCESS;
    }

    /** Would tell the user how to get the services; there is nothing to show here. */
    public static void showErrorNotification(int errorCode) {
    }
}
