/*
 * Severity levels in ascending order; isAtLeast compares ordinals, so the order of the constants
 * matters.
 */
package unnamed;

public enum TrimLevel {
   NICE_TO_HAVE,
   IMPORTANT,
   CRITICAL;

   public final boolean isAtLeast(TrimLevel other) {
      return this.ordinal() >= other.ordinal();
   }
}
