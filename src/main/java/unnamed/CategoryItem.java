/*
 * Immutable category entry pairing an id with a display title. create swaps in the shared
 * DiscoverSdk label when the id is "top". equals and hashCode use both fields, so two items match
 * only when id and title both agree.
 */
package unnamed;

public class CategoryItem {
   public final String id;
   public final String title;

   @RetainedAnnotation
   static CategoryItem create(String id, String name) {
      if(id.equals("top")) {
         name = DiscoverSdk.labelText;
      }

      return new CategoryItem(id, name);
   }

   private CategoryItem(String id, String title) {
      this.id = id;
      this.title = title;
   }

   @Override
   public boolean equals(Object obj) {
      boolean equals;
      if(obj == this) {
         equals = true;
      } else if(!(obj instanceof CategoryItem)) {
         equals = false;
      } else {
         CategoryItem item = (CategoryItem)CategoryItem.class.cast(obj);
         equals = this.id.equals(item.id) && this.title.equals(item.title);
      }

      return equals;
   }

   @Override
   public int hashCode() {
      return this.id.hashCode() + this.title.hashCode();
   }

   public final boolean isTop() {
      return this.id.equals("top");
   }
}
