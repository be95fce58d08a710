/*
 * Values with a size for cache accounting and a recycled flag that is checked on lookup.
 */
package unnamed;

public interface Sizeable {
   int getSize();

   boolean isRecycled();
}
