/*
 * ListAdapter over the latest suggestion results. onResults stores the query and list, picks the
 * selected row and notifies the single registered observer; getView then builds each row through
 * CommonHelpers and gives only the selected row a hint from the session's default engine path.
 * getCount caps the list at maxCount, and every index check uses that capped count.
 */
package unnamed;

import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.opera.android.SuggestionView;

import java.util.Collections;
import java.util.List;

public final class SuggestionListAdapter implements SuggestionResultsListener, ListAdapter {
    private final EngineSource session;
    protected final SuggestionListener provider;
    /**
     * Upper bound on visible rows; entries beyond it count as out of range.
     */
    public int maxCount = Integer.MAX_VALUE;
    public List<Suggestion> items;
    private String query;
    private DataSetObserver observer;
    /**
     * Row that receives the hint, or -1 when no visible row is a search suggestion.
     */
    protected int selectedIndex = -1;

    public SuggestionListAdapter(SuggestionListener provider, EngineSource session) {
        this.provider = provider;
        this.session = session;
        items = Collections.emptyList();
        query = "";
    }

    @Override
    public final int getCount() {
        return Math.min(maxCount, items.size());
    }

    private Suggestion getSuggestion(int position) {
        if (isOutOfRange(position)) {
            // Positions at or past maxCount are rejected even when items holds more entries.
            throw new IndexOutOfBoundsException();
        } else {
            return (Suggestion)items.get(position);
        }
    }

    private boolean isOutOfRange(int position) {
        return position < 0 || position >= getCount();
    }

    @Override
    public final Object getItem(int position) {
        return getSuggestion(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final int getItemViewType(int position) {
        // Out-of-range rows report -1; CommonHelpers.getViewType results must stay below
        // getViewTypeCount, which is 3, for ListView row recycling.
        return isOutOfRange(position) ? -1 : CommonHelpers.getViewType(getSuggestion(position));
    }

    @Override
    public final int getViewTypeCount() {
        return 3;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        String url = null;
        SuggestionView view = CommonHelpers.createView(getSuggestion(position), convertView, parent, provider);
        if (position == selectedIndex) {
            url = session.getDefault().getPath();
        }
        // An empty engine path becomes null, so the row shows no hint.
        if (TextUtils.isEmpty(url)) {
            url = null;
        }
        view.hint = url;
        view.setQuery(query);
        return view;
    }

    @Override
    public final boolean hasStableIds() {
        return false;
    }

    @Override
    public final void registerDataSetObserver(DataSetObserver observer) {
        // Only one observer is kept: a second registration replaces the first, and unregistering
        // clears it whatever argument is passed.
        this.observer = observer;
    }

    @Override
    public final void unregisterDataSetObserver(DataSetObserver observer) {
        this.observer = null;
    }

    @Override
    public final boolean isEmpty() {
        return getCount() == 0;
    }

    @Override
    public final boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public final boolean isEnabled(int i) {
        return true;
    }

    @Override
    public final void onResults(String query, List results) {
        this.query = query;
        // The passed list is kept as is, not copied.
        this.items = results;
        // Select the first search suggestion, or none.
        int num = 0;
        // Scans only the capped range: with maxCount 1 and items [history, search], num ends at 1
        // and becomes -1.
        while (num < getCount()) {
            if (getSuggestion(num).isSearch()) {
                break;
            }
            num++;
        }
        if (num >= getCount()) {
            num = -1;
        }
        selectedIndex = num;
        if (observer != null) {
            observer.onChanged();
        }
    }
}
