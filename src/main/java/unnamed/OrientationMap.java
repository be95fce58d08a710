package unnamed;

public final class OrientationMap
{
	/**
	 * Indexed by OrientationMode value minus one. Each catch leaves a missing constant's slot at
	 * 0.
	 */
	public static final int[] ordinals = new int[OrientationMode.values().length];

	static
	{
		try
		{
			ordinals[OrientationMode.PORTRAIT - 1] = 1;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			ordinals[OrientationMode.LANDSCAPE - 1] = 2;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			ordinals[OrientationMode.AUTO - 1] = 3;
		}
		catch (NoSuchFieldError e)
		{
		}
	}
}
