/*
 * Keeps the latest signal level and GSM bit error rate from telephony callbacks. Each starts at 99
 * and is set to 99 whenever a reading falls outside 0 to 99.
 */
package unnamed;

import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

public final class SignalStrengthListener extends PhoneStateListener {
	public byte signalLevel;
	public byte bitErrorRate;

	private SignalStrengthListener() {
		signalLevel = 99;
		bitErrorRate = 99;
	}

	SignalStrengthListener(byte b) {
		this();
	}

	@Override
	public void onSignalStrengthsChanged(SignalStrength signalStrength) {
		int level = getSignalLevel(signalStrength);
		signalLevel = level >= 0 && level <= 99 ? (byte) level : (byte) 99;

		int errorRate = signalStrength.getGsmBitErrorRate();
		bitErrorRate = errorRate >= 0 && errorRate <= 99 ? (byte) errorRate : (byte) 99;
	}

	private static int getSignalLevel(SignalStrength signalStrength) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			try {
				// On API 14 and up, getAsuLevel is called by name; any exception, including
				// unboxing a null result, falls back to getGsmSignalStrength.
				return (Integer) ActivityHelper.invokeMethod(signalStrength, "getAsuLevel", new Object[0]);
			} catch (Exception e) {
				// Ignore
			}
		}

		return signalStrength.getGsmSignalStrength();
	}
}
