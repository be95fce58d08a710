/*
 * Integer constants for the two display modes, list and grid.
 */
package unnamed;

public final class GridViewType {
	public static final int GRID = 2;
	public static final int LIST = 1;
	private static final int[] valuesArray = new int[]{LIST, GRID};

	protected GridViewType() {
	}
}
