/*
 * Turns the telephony network type code into a short name.
 */
package unnamed;

import android.telephony.TelephonyManager;
import android.view.View;

public final class NetworkUtils
{
	public View view;

	public static String getNetworkTypeName(TelephonyManager type)
	{
		String typeName = "";
		// Codes 1 to 11 return their own name, 12 falls out of the switch to EVDO_B, and every
		// other code, 0 included, takes the default branch and returns an empty name.
		switch (type.getNetworkType())
		{
			default:
			{
				return typeName;
			}
			case 1:
			{
				typeName = "GPRS";
				return typeName;
			}
			case 2:
			{
				typeName = "EDGE";
				return typeName;
			}
			case 3:
			{
				typeName = "UMTS";
				return typeName;
			}
			case 4:
			{
				typeName = "CDMA";
				return typeName;
			}
			case 5:
			{
				typeName = "EVDO_0";
				return typeName;
			}
			case 6:
			{
				typeName = "EVDO_A";
				return typeName;
			}
			case 7:
			{
				typeName = "1xRTT";
				return typeName;
			}
			case 8:
			{
				typeName = "HSDPA";
				return typeName;
			}
			case 9:
			{
				typeName = "HSUPA";
				return typeName;
			}
			case 10:
			{
				typeName = "HSPA";
				return typeName;
			}
			case 11:
			{
				typeName = "IDEN";
				return typeName;
			}
			case 12:
		}
		typeName = "EVDO_B";
		return typeName;
	}
}
