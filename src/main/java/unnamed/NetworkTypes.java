/*
 * Turns the integer network type that TelephonyManager reports into a short text label such as
 * "EDGE" or "HSPA".
 */
package unnamed;

import android.telephony.TelephonyManager;

import java.util.ArrayList;

public final class NetworkTypes {
    Object pendingRequest;
    Object pendingResult;
    RequestState listener;
    ArrayList listeners;
    RequestState callback;

    NetworkTypes() {
    }

    /**
     * Reads getNetworkType once and matches it against the standard TelephonyManager codes 1
     * through 11. For example, a device reporting 8 gets "HSDPA" and one reporting 3 gets "UMTS".
     * Any other code, including types numbered above 11, matches no case, so the method returns
     * the empty string it began with.
     */
    public static String getNetworkTypeName(TelephonyManager tm) {
        String type = "";
        // Each case sets the label and breaks, so exactly one label or none is chosen.
        switch (tm.getNetworkType()) {
            case 7:
                type = "1xRTT";
                break;
            case 4:
                type = "CDMA";
                break;
            case 2:
                type = "EDGE";
                break;
            case 5:
                type = "EVDO_0";
                break;
            case 6:
                type = "EVDO_A";
                break;
            case 1:
                type = "GPRS";
                break;
            case 8:
                type = "HSDPA";
                break;
            case 10:
                type = "HSPA";
                break;
            case 9:
                type = "HSUPA";
                break;
            case 11:
                type = "IDEN";
                break;
            case 3:
                type = "UMTS";
                break;
        }
        return type;
    }
}
