/*
 * Adapts a TagCallback to an IntListener by unboxing the tag; a tag that is not an Integer throws
 * ClassCastException.
 */
package unnamed;

public final class IntegerListenerAdapter implements TagCallback {
   final IntListener target;

   public IntegerListenerAdapter(IntListener target) {
      this.target = target;
   }

   public final void onTag(Object value) {
      this.target.onIntValue(((Integer)value).intValue());
   }
}
