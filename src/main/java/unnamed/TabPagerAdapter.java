/*
 * Pager adapter that builds one page per tab item through the fragment's hooks. Each page is an
 * AdapterHolder whose container is added to the pager, titled with the item's formatted date and
 * filled with the item's list adapter. Titles for the tab strip come from getTabTitle, and
 * destroyItem undoes a page by removing its container, unbinding its adapter and refreshing the
 * holder.
 */
package unnamed;

import android.content.res.Resources;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * A ViewPager adapter that declares its data as a {@link List} of items. Understands how to
 * associate items and views.
 */
public class TabPagerAdapter extends PagerAdapter {
  final AbstractTabFragment owner;
  protected final List<?>   items;
  //- TabPagerAdapter() --------------------------------------------------------------------------
  public TabPagerAdapter(AbstractTabFragment abstractTabFragment, List<?> items) {
    super();
    owner = abstractTabFragment;
    this.items = items;
  }
  @Override
  public int getCount() {
    return items.size();
  }
  @Override
  public boolean isViewFromObject(View view, Object data) {
    // Pages are the AdapterHolder objects returned by instantiateItem, each matched to its
    // container view.
    return view == ((AdapterHolder) data).getContainer();
  }
  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    AdapterHolder pag = owner.createAdapterHolder(container);
    ViewGroup     tabRoot = pag.getContainer();
    container.addView(tabRoot);
    Object tabItem = items.get(position);
    TextView tv = (TextView) tabRoot.findViewById(ViewIds.tabTitle);
    final Resources res = container.getContext()
                                                .getResources();
    // The formatted tab date is passed as the argument of the tabDateFormat string resource.
    tv.setText(res.getString(LayoutIds.tabDateFormat,
      ActivityHelper.formatDate(owner.getTabDate(tabItem))));
    pag.getAdapterView().setAdapter(owner.createListAdapter(tabItem));
    return pag;
  }
  @Override
  public void destroyItem(ViewGroup container, int position, Object data) {
    // Undoes instantiateItem: removes the view and unbinds the adapter before refresh.
    AdapterHolder pag = (AdapterHolder) data;
    container.removeView(pag.getContainer());
    pag.getAdapterView().setAdapter(null);
    pag.refresh();
  }
  @Override
  public final CharSequence getPageTitle(int position) {
    return owner.getTabTitle(items.get(position));
  }
}
