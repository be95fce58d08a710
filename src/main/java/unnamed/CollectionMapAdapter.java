/*
 * Exposes an ArrayBackedMap to MapCollectionHelper by handing each operation to the owner map.
 */
package unnamed;

import java.util.Map;

final class CollectionMapAdapter extends MapCollectionHelper {
   final ArrayBackedMap owner;

   CollectionMapAdapter(ArrayBackedMap owner) {
      this.owner = owner;
   }

   protected final void clear() {
      this.owner.clear();
   }

   /**
    * Entries sit in one flat array, key then value, so column 0 is the key and column 1 the value;
    * index 3, column 1 reads entries[7].
    */
   protected final Object getColumn(int index, int column) {
      return this.owner.entries[(index << 1) + column];
   }

   protected final Map getMap() {
      return this.owner;
   }

   protected final int indexOf(Object key) {
      return this.owner.indexOfKey(key);
   }

   protected final int indexOfValue(Object value) {
      return this.owner.indexOfValue(value);
   }

   protected final void put(Object key, Object value) {
      this.owner.put(key, value);
   }

   protected final void removeAt(int index) {
      this.owner.removeAt(index);
   }

   protected final Object setValue(int index, Object value) {
      return this.owner.setValueAt(index, value);
   }

   protected final int size() {
      return this.owner.entryCount;
   }
}
