/*
 * Receives signed pixel amounts; AutoScroller passes negative ones when reversed.
 */
package unnamed;

public interface ScrollListener {
	public abstract void scrollBy(int amount);
}
