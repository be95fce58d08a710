package unnamed;

// Maps each click mode to its case in PageOpener.setState.
final class ClickModeSwitchMap {
  /**
   * Indexed by mode minus one. Slots left unset stay 0 and reach the default case in setState.
   */
  static final int[] CASES = new int[ClickMode.values().length];

  static {
    try {
      CASES[ClickMode.DEFAULT - 1] = 1;
    } catch (NoSuchFieldError e) { }
    try {
      CASES[ClickMode.ENABLED - 1] = 2;
    } catch (NoSuchFieldError e) { }
    try {
      CASES[ClickMode.DISABLED - 1] = 3;
    } catch (NoSuchFieldError e) { }
  }
}
