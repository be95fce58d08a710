/*
 * Adapts an AdController to ViewHost by forwarding view lookups to it and checking whether its
 * window has a decor view; also turns TelephonyManager network type codes into short names.
 */
package unnamed;

import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;

public final class ActivityViewHost implements ViewHost {
    final AdController activity;

    ActivityViewHost(AdController controller) {
        activity = controller;
    }

    @Override
    public final View findViewById(int i) {
        return activity.findViewById(i);
    }

    @Override
    public final boolean hasDecorView() {
        // peekDecorView returns null until a decor exists and, unlike getDecorView, never creates
        // one, so this check has no side effect.
        Window window = activity.getWindow();
        return window != null && window.peekDecorView() != null;
    }

    public static String getNetworkTypeName(TelephonyManager telephonymanager) {
        String s;

        // Codes 1 to 10 are the platform network type constants; any other code, such as 0 or 13,
        // yields an empty string.
        switch (telephonymanager.getNetworkType()) {
            case 1:
                s = "GPRS";
                break;

            case 2:
                s = "EDGE";
                break;

            case 3:
                s = "UMTS";
                break;

            case 4:
                s = "CDMA";
                break;

            case 5:
                s = "EVDO_0";
                break;

            case 6:
                s = "EVDO_A";
                break;

            case 7:
                s = "1xRTT";
                break;

            case 8:
                s = "HSDPA";
                break;

            case 9:
                s = "HSUPA";
                break;

            case 10:
                s = "HSPA";
                break;

            default:
                s = "";
                break;
        }
        return s;
    }
}
