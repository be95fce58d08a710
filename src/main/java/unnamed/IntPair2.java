/*
 * Immutable pair of a row number and a column number.
 */
package unnamed;

public final class IntPair2 {
	
	public final int row;
	public final int column;

	public IntPair2(int row, int column) {
		this.row = row;
		this.column = column;
	}
}
