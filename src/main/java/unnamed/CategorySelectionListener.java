/*
 * Forwards spinner selections to the categories page. The item at the chosen position is read from
 * the adapter and passed to selectCategory; clearing the selection does nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class CategorySelectionListener implements AdapterView.OnItemSelectedListener {
   final DiscoverCategoriesPage page;


   CategorySelectionListener(DiscoverCategoriesPage page) {
      this.page = page;
   }

   @Override
   public final void onItemSelected(AdapterView parent, View view, int position, long id) {
      // The cast relies on the spinner being backed by a CountryListAdapter, as createView sets
      // up.
      CategoryItem item = (CategoryItem)((CountryListAdapter)parent.getAdapter()).getItem(position);
      this.page.selectCategory(item);
   }

   @Override
   public final void onNothingSelected(AdapterView parent) {}
}
