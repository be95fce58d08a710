/*
 * Maps integer network type ids to constants by declaration order, each with an unmetered flag
 * that is null where unknown.
 */
package unnamed;

public enum NetworkType {
	UNKNOWN(-2),
	NONE(-1),
	MOBILE(0, false),
	WIFI(1, true),
	MOBILE_MMS(2, false),
	MOBILE_SUPL(3, false),
	MOBILE_DUN(4, false),
	MOBILE_HIPRI(5, false),
	WIMAX(6),
	BLUETOOTH(7),
	DUMMY(8),
	ETHERNET(9),
	MOBILE_FOTA(10, false),
	MOBILE_IMS(11, false),
	MOBILE_CBS(12, false),
	WIFI_P2P(13, true),
	MOBILE_IA(14, false),
	MOBILE_EMERGENCY(15, false),
	PROXY(16),
	VPN(17);

	final int typeId;
	public final Boolean unmetered;

	NetworkType(int typeId, Boolean unmetered) {
		this.typeId = typeId;
		this.unmetered = unmetered;
	}

	NetworkType(int typeId) {
		this(typeId, null);
	}

	public static NetworkType fromTypeId(int typeId) {
		if (typeId == -1) {
			return NetworkType.NONE;
		}
		NetworkType[] types = NetworkType.values();
		// MOBILE's ordinal is 2, so id 1 gives index 3, WIFI; id 18 gives 20, past the last index,
		// and returns UNKNOWN. Reordering the constants breaks this lookup.
		int index = NetworkType.MOBILE.ordinal() + typeId;
		return (typeId < 0 || index >= types.length ? NetworkType.UNKNOWN :  types[index]);
	}
}
