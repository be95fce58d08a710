/*
 * Integer mode constants; fromIndex maps 0 to MODE_ONE, 1 to MODE_TWO, and any other index,
 * negatives included, to MODE_ONE.
 */
package unnamed;

public final class ScrollMode {
    public static final int MODE_ONE = 1;
	public static final int MODE_TWO = 2;

	private static final int[] MODES = {
		MODE_ONE,
		MODE_TWO,
	};

    public static int fromIndex(final int index) {
        switch(index) {
            case 0: return MODE_ONE;
            case 1: return MODE_TWO;
            default: return MODE_ONE;
        }
    }

	protected ScrollMode() {
        super();
	}
}
