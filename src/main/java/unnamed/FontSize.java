/*
 * Four font size choices, declared from smallest to largest.
 */
package unnamed;

public enum FontSize {
  SMALL,
  MEDIUM,
  LARGE,
  EXTRA_LARGE;
}
