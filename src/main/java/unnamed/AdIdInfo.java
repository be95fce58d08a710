/*
 * Immutable pair of an advertising id and its opt-out flag.
 */
package unnamed;

final class AdIdInfo
{
	final String advertisingId;
	final boolean optOut;

	AdIdInfo(String advertisingId, boolean optOut)
	{
		this.advertisingId = advertisingId;
		this.optOut = optOut;
	}
}
