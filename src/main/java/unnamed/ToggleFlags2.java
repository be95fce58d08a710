package unnamed;

/**
 * Styles of a settings StatusButton: the default one opens a RadioSettingDialog, the alternate
 * one an iconed list (IconRadioItem).
 */
public final class ToggleFlags2 {
  public static final int STYLE_DEFAULT   = 1 << 0;
  public static final int STYLE_ALTERNATE = 1 << 1;

  @SuppressWarnings("UnusedDeclaration")
  private static final int[] VALUES = new int[] { STYLE_DEFAULT, STYLE_ALTERNATE };

  protected ToggleFlags2() {}
}
