package unnamed;

/**
 * Bit flags with distinct powers of two, combinable with bitwise OR.
 */
public final class ToggleFlags2 {
  public static final int FIRST  = 1 << 0;
  public static final int SECOND = 1 << 1;

  @SuppressWarnings("UnusedDeclaration")
  private static final int[] VALUES = new int[] { FIRST, SECOND };

  protected ToggleFlags2() {}
}
