/*
 * Turns the history store into list rows: rebuildSections walks the history ids and splits them
 * into one section per calendar day, each starting with a header row, then rebuildItems flattens
 * the sections into items, merging same-key entries of a day into collapsible groups. Entries are
 * cached in entryCache, and a group's expansion survives rebuilds only through expandedIds, which
 * holds group ids. getItemView binds rows through ItemViewHolder, and the version counter, bumped
 * by updateFormats, forces holders to be rebuilt after the time format changes. A context event
 * reaching the registered HistoryRefreshListener reruns updateFormats and rebuildSections.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.opera.android.history.HistoryAdapterView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public final class HistoryAdapter extends BaseAdapter {
    /**
     * Flat row list the adapter serves: headers, entries, groups, and the children of expanded
     * groups inserted right after their group.
     */
    final List items = new ArrayList();
    /**
     * One list per day, each starting with its HistoryHeader; the list objects are reused across
     * rebuilds.
     */
    private final List sections = new ArrayList();
    /**
     * Ids of groups to show expanded; rebuildItems checks it whenever it creates a group, because
     * group objects are recreated on every rebuild.
     */
    public final ArrayList expandedIds = new ArrayList();
    HistoryAdapterView historyView;
    final EntryCache entryCache = new EntryCache((byte) 0);
    /**
     * Incremented by updateFormats; a view holder built under an older value is replaced in
     * getItemView.
     */
    int version;

    private final String todayLabel;
    private final String yesterdayLabel;
    private final String sameDayRangeFormat;
    private final String crossDayRangeFormat;
    private final String countFormat;
    private static final DateFormat DATE_FORMAT = SimpleDateFormat.getDateInstance();

    /**
     * Time format set to UTC, used only by ItemViewHolder to measure a fixed sample time.
     */
    DateFormat utcTimeFormat;
    private DateFormat timeFormat;

    public HistoryAdapter(Context context) {
        this.todayLabel = context.getResources().getString(AppResources.TODAY);
        this.yesterdayLabel = context.getResources().getString(AppResources.YESTERDAY);
        this.sameDayRangeFormat = context.getResources().getString(AppResources.SAME_DAY_RANGE);
        this.crossDayRangeFormat = context.getResources().getString(AppResources.CROSS_DAY_RANGE);
        this.countFormat = context.getResources().getString(AppResources.COUNT);
        this.updateFormats(context);
        // Fills sections and items at once so getCount is valid right after construction;
        // HistoryFragment reads it immediately.
        this.rebuildSections(true);
        EventBus.registerOnChannel(new HistoryRefreshListener(this, (byte) 0), EventChannel.Main);
    }

    /**
     * Both formats follow the context's 12- or 24-hour setting; only the copy switched to UTC is
     * used for sizing the time column.
     */
    void updateFormats(Context context) {
        this.timeFormat = android.text.format.DateFormat.getTimeFormat(context);
        this.utcTimeFormat = android.text.format.DateFormat.getTimeFormat(context);
        this.utcTimeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Makes existing view holders stale so their time column is remeasured with the new
        // format.
        this.version++;
    }

    /**
     * Groups history ids into day sections. The loop only ever moves the calendar backwards, so it
     * relies on ids arriving newest first; an entry newer than the current day start simply joins
     * the current section.
     */
    final void rebuildSections(boolean scheduleNotify) {
        List sectionList = this.sections;
        // Start at midnight of the next day and step back one day at a time
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Starting one day ahead means the first step back lands on today's midnight.
        calendar.add(Calendar.DAY_OF_YEAR, 1);

        int[] histIds = AppCore.instance.history.ids();
        long dayStart = calendar.getTimeInMillis();
        // Begins at -1 so that the first step back, to today, gives offset 0.
        int dayOffset = -1;
        List currentSection = new ArrayList();
        int sectionIdx = 0;

        for (int i = 0; i < histIds.length; i++) {
            int id = histIds[i];
            EntryCache cache = this.entryCache;
            HistoryEntry2 entry = (HistoryEntry2) cache.entries.get(id);

            // Cache miss: read the entry from history once and keep it for later rebuilds.
            if (entry == null) {
                entry = new HistoryEntry2(id);
                cache.entries.append(id, entry);
            }

            // Example: dayStart is today's midnight and the entry is from two days ago; the loop
            // steps back twice, dayOffset rises by 2, and a new section is started.
            if (entry.time < dayStart) {
                while (true) {
                    calendar.add(Calendar.DAY_OF_YEAR, -1);
                    dayStart = calendar.getTimeInMillis();
                    dayOffset++;
                    if (entry.time >= dayStart) {
                        break;
                    }
                }
                // Forces a new section with a header for the day just reached.
                currentSection = null;
            }

            if (currentSection == null) {
                // Reuses an existing section list, cleared, before allocating a new one.
                if (sectionIdx < sectionList.size()) {
                    currentSection = (List) sectionList.get(sectionIdx);
                    currentSection.clear();
                } else {
                    currentSection = new ArrayList();
                    sectionList.add(currentSection);
                }
                sectionIdx++;

                String label;
                // Offset 0 is today, 1 is yesterday, anything older is labelled with the locale
                // date of that day's midnight.
                if (dayOffset == 0) {
                    label = this.todayLabel;
                } else if (dayOffset == 1) {
                    label = this.yesterdayLabel;
                } else {
                    label = DATE_FORMAT.format(calendar.getTime());
                }
                currentSection.add(new HistoryHeader(label));
            }

            currentSection.add(entry);
        }

        // Drops sections left over from an earlier rebuild that had more days; clearing the
        // subList removes them from sections.
        if (sectionIdx < sectionList.size()) {
            List removeList = sectionList.subList(sectionIdx, sectionList.size());
            removeList.clear();
        }

        this.rebuildItems(scheduleNotify);
    }

    /**
     * Flattens sections into items. Within a section, entries sharing a non-null key collapse into
     * one HistoryGroup placed where the first of them stood; idMap is cleared per section so
     * groups never span two days. Example: [Header, A(k), B(k), C(m)] becomes [Header, Group k,
     * C], and if the group's id is in expandedIds, [Header, Group k, A, B, C].
     */
    public final void rebuildItems(boolean scheduleNotify) {
        Map idMap = new HashMap();
        this.items.clear();

        for (int si = 0; si < this.sections.size(); si++) {
            List section = (List) this.sections.get(si);
            idMap.clear();

            for (Iterator it = section.iterator(); it.hasNext(); ) {
                HistoryItem2 item = (HistoryItem2) it.next();
                // Clears an entry's link to a group from the previous rebuild before it may join a
                // new one.
                item.resetState();
                String key = item.getKey();

                // Headers return a null key and so always stay rows of their own.
                if (key == null) {
                    this.items.add(item);
                } else {
                    HistoryItem2 existing = (HistoryItem2) idMap.get(key);
                    if (existing == null) {
                        this.items.add(item);
                        idMap.put(key, item);
                    } else if (existing instanceof HistoryGroup) {
                        HistoryGroup group = (HistoryGroup) existing;
                        group.addChild(item);
                    } else {
                        // Second entry with this key: a new group holding both replaces the first
                        // entry's row.
                        HistoryGroup group = new HistoryGroup(key, si);
                        group.addChild(existing);
                        group.addChild(item);
                        idMap.put(key, group);

                        if (this.expandedIds.contains(Integer.valueOf(group.getId()))) {
                            group.expanded = true;
                        }

                        // indexOf finds the first entry's row, which the group takes over so it
                        // keeps that position.
                        this.items.set(this.items.indexOf(existing), group);
                    }
                }
            }
        }

        // Second pass inserts the children after each expanded group and skips past them so they
        // are not inspected again.
        for (int idx = 0; idx < this.items.size(); idx++) {
            HistoryItem2 item = (HistoryItem2) this.items.get(idx);
            if (item instanceof HistoryGroup) {
                HistoryGroup group = (HistoryGroup) item;
                if (group.expanded) {
                    this.items.addAll(idx + 1, group.children);
                    idx += group.children.size();
                }
            }
        }

        if (scheduleNotify) {
            this.notifyDataSetChanged();
        }
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    public final HistoryItem2 getItemAt(int position) {
        return (HistoryItem2) this.items.get(position);
    }

    @Override
    public final Object getItem(int position) {
        return this.getItemAt(position);
    }

    @Override
    public final long getItemId(int position) {
        // Headers and groups derive their ids from hash codes, so two rows can share an id.
        return (long) ((HistoryItem2) this.items.get(position)).getId();
    }

    @Override
    public final int getViewTypeCount() {
        return HistoryRowType.all().length;
    }

    @Override
    public final int getItemViewType(int position) {
        // Row type constants are shifted down by one, so they must run from 1 to the number of
        // HistoryRowType values to give view types from 0 to getViewTypeCount() minus one.
        return ((HistoryItem2) this.items.get(position)).getType() - 1;
    }

    @Override
    public final boolean hasStableIds() {
        return false;
    }

    @Override
    public final boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public final boolean isEnabled(int position) {
        // Header rows cannot be clicked or selected.
        return ((HistoryItem2) this.items.get(position)).getType() != HistoryRowType.HEADER;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        HistoryItem2 item = (HistoryItem2) this.items.get(position);
        return this.getItemView(item, convertView, parent);
    }

    /**
     * Binds an item to a row view, inflating one when convertView is null: entries and groups
     * share the item layout, headers use the header layout. The item is also stored under ITEM_TAG
     * so later code can get it back from the view.
     */
    public final View getItemView(HistoryItem2 item, View convertView, ViewGroup parent) {
        View view = convertView;

        if (view == null) {
            Context ctx = parent.getContext();
            int type = item.getType();
            int layoutId;

            if (type == HistoryRowType.ENTRY || type == HistoryRowType.GROUP) {
                layoutId = AppResources.HISTORY_ITEM;
            } else {
                layoutId = AppResources.HISTORY_HEADER;
            }

            view = LayoutInflater.from(ctx).inflate(layoutId, parent, false);
        }

        view.setTag(ViewIds.ITEM_TAG, item);
        int viewType = item.getType();

        if (viewType != HistoryRowType.HEADER) {
            // The holder lives in the view's default tag; ItemViewHolder puts it there when
            // constructed.
            ItemViewHolder holder = (ItemViewHolder) view.getTag();

            // A missing or outdated holder is rebuilt, which remeasures the time column.
            if (holder == null || holder.version != this.version) {
                holder = new ItemViewHolder(view, this);
            }

            if (viewType == HistoryRowType.ENTRY) {
                HistoryEntry2 entry = (HistoryEntry2) item;
                holder.timeView.setText(formatTime(this, entry.time));
                holder.timeView.setVisibility(View.VISIBLE);

                String displayTitle = entry.title;
                String url = entry.url;

                // An empty or null title falls back to UrlUtils.resolveString of the URL.
                if (TextUtils.isEmpty(displayTitle)) {
                    displayTitle = UrlUtils.resolveString(url);
                }

                holder.titleView.setText(displayTitle);
                // The detail line shows the URL after maskUserInfo.
                holder.detailView.setText(UrlUtils.maskUserInfo(url));
                holder.countView.setText(null);
                // Entries never show a count.
                holder.countView.setVisibility(View.GONE);
            } else {
                HistoryGroup group = (HistoryGroup) item;
                // INVISIBLE rather than GONE keeps the time column's space, so group titles stay
                // aligned with entry titles.
                holder.timeView.setVisibility(View.INVISIBLE);
                holder.titleView.setText(group.key);

                String dateDetail;

                // Compares the two times with seconds and milliseconds dropped: 10:15:05 and
                // 10:15:50 match and use the one-time format, while 10:15 and 10:16 use the
                // two-time format.
                if (truncateToMinute(group.earliestTime).equals(truncateToMinute(group.latestTime))) {
                    dateDetail = String.format(this.sameDayRangeFormat, formatTime(this, group.latestTime));
                } else {
                    dateDetail = String.format(this.crossDayRangeFormat,
                            formatTime(this, group.earliestTime),
                            formatTime(this, group.latestTime));
                }

                holder.detailView.setText(dateDetail);
                holder.countView.setText(String.format(this.countFormat, group.children.size()));
                // The count is hidden while the group is expanded, but its space is kept.
                holder.countView.setVisibility(group.expanded ? View.INVISIBLE : View.VISIBLE);
            }
        } else {
            HistoryHeader header = (HistoryHeader) item;
            TextView sectionLabel = (TextView) view.findViewById(ViewIds.HEADER_LABEL);
            sectionLabel.setText(header.label);
        }

        return view;
    }

    /**
     * Uses the local time format, not the UTC one.
     */
    private static String formatTime(HistoryAdapter adapter, long timestamp) {
        return adapter.timeFormat.format(new Date(timestamp));
    }

    /**
     * Drops seconds and milliseconds in the default time zone; the date is kept, so equality needs
     * the same minute of the same day.
     */
    private static Calendar truncateToMinute(long timestamp) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        cal.set(Calendar.MILLISECOND, 0);
        cal.set(Calendar.SECOND, 0);
        return cal;
    }
}
