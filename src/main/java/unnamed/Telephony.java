/*
 * Holds a static TelephonyManager and derives the network's country and operator codes from its
 * operator string. The static getters return "" on any failure, including when no instance has yet
 * been built with a context. The class also builds notifications through the legacy
 * setLatestEventInfo call and creates RGB_565 pooled bitmaps.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.telephony.TelephonyManager;

public class Telephony {
	/**
	 * Set by the context constructor and replaced each time it runs; null until then.
	 */
	public static TelephonyManager telephonyManager;
	
	public Telephony(Context context) {
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}
	
	public static PooledBitmap createImage(int width, int height) {
		return PooledBitmap.obtain(width, height, Bitmap.Config.RGB_565, -1);
	}

	Telephony() {
	}

	public Notification buildNotification(NotificationBuilder notificationBuilder) {
		final Notification notification = notificationBuilder.builtNotification;
		notification.setLatestEventInfo(notificationBuilder.context, notificationBuilder.contentTitle,
				notificationBuilder.contentText, notificationBuilder.contentIntent);
		// Zero or negative priority leaves the flags unchanged.
		if (notificationBuilder.priority > 0) {
			// high priority flag
			notification.flags |= 0x80;
		}
		return notification;
	}
	
	public static String getMcc() {
		String mcc = "";
		try {
			// The first three characters of "310260" give "310". A shorter or null string throws,
			// and the result is "".
			mcc = telephonyManager.getNetworkOperator().substring(0, 3);
		} catch (Throwable t) {
		}
		return mcc;
	}

	public static String getMnc() {
		String mnc = "";
		try {
			// The characters after the first three: "310260" gives "260", and "310" gives "".
			mnc = telephonyManager.getNetworkOperator().substring(3);
		} catch (Throwable t) {
		}
		return mnc;
	}
}
