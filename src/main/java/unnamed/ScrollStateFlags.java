package unnamed;

/**
 * Two single-bit flags, 1 and 2, which can be combined into one int.
 */
public final class ScrollStateFlags {
  public static final int FIRST     = 1 << 0;
  public static final int SECOND    = 1 << 1;

  @SuppressWarnings("UnusedDeclaration")
  private static final int[] VALUES = new int[] {FIRST, SECOND};

  protected ScrollStateFlags() {}
}
