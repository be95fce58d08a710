package unnamed;

public final class OrientationMap
{
	/**
	 * Indexed by OrientationMode ordinal. Each catch leaves a missing constant's slot at
	 * 0.
	 */
	public static final int[] ordinals = new int[OrientationMode.values().length];

	static
	{
		try
		{
			ordinals[OrientationMode.PORTRAIT.ordinal()] = 1;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			ordinals[OrientationMode.LANDSCAPE.ordinal()] = 2;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			ordinals[OrientationMode.AUTO.ordinal()] = 3;
		}
		catch (NoSuchFieldError e)
		{
		}
	}
}
