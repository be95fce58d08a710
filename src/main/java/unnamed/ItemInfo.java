/*
 * Plain holder for a labelled range given by start and end ints.
 */
package unnamed;

public final class ItemInfo {
  public int      start;
  public int      end;
  public String   label;
}
