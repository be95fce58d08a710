/*
 * Maps 1-based drag result modes to switch cases: TRASH_CAN to 1, PEN to 2, and every other mode
 * to 0.
 */
package unnamed;

final class EffectModeMap
{
	static final int[] effectOrdinals;

	static
	{
		effectOrdinals = new int[DragResult.modes().length];

		try
		{
			effectOrdinals[DragResult.TRASH_CAN - 1] = 1;
		}
		catch (NoSuchFieldError ignored)
		{
		}
		try
		{
			effectOrdinals[DragResult.PEN - 1] = 2;
		}
		catch (NoSuchFieldError ignored)
		{
		}
	}
}
