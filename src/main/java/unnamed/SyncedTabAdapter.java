/*
 * Builds rows for a synced session's tabs, with separate layouts for portrait and landscape. Each
 * row is tagged with the orientation it was built for, so recycled rows are reused only when that
 * matches, and with its tab so the fragment's click handlers can find it.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.opera.android.custom_views.SyncedIconView;
import com.opera.android.sync.SyncedSessionTab;

final class SyncedTabAdapter extends ArrayAdapter {
    public SyncedTabAdapter(SyncedSessionsFragment fragment, Context context, SyncedSessionTab[] tabs) {
        super(context, 0, tabs);
        this.fragment = fragment;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A convertView is reused only when its plain tag is a Boolean equal to the current
        // portrait flag; after an orientation flip old rows are dropped and reinflated.
        RelativeLayout row = convertView != null && convertView.getTag() != null
                && convertView.getTag() instanceof Boolean
                && (((Boolean) convertView.getTag()).booleanValue() == this.fragment.portrait)
                ? (RelativeLayout) convertView : null;
        if (row == null) {
            row = (RelativeLayout) this.fragment.inflater.inflate(
                    this.fragment.portrait ? LayoutIds.bn : LayoutIds.bm, parent, false);
            // Portrait rows take the header height measured in onCreateView.
            if(this.fragment.portrait) {
                ViewGroup.LayoutParams params = row.getLayoutParams();
                params.height = this.fragment.headerHeight;
                row.setLayoutParams(params);
            }
            row.setTag(Boolean.valueOf(this.fragment.portrait));
        }
        TextView title = (TextView) row.findViewById(ViewIds.fU);
        TextView url = (TextView) row.findViewById(ViewIds.gc);
        SyncedIconView icon = (SyncedIconView) row.findViewById(ViewIds.ce);
        SyncedSessionTab sessionTab = (SyncedSessionTab) this.getItem(position);
        row.setTag(ViewIds.eZ, sessionTab);
        title.setText(sessionTab.url);
        String urlString = UrlUtils.stripWebPrefix(sessionTab.title);
        // Drops a trailing slash only when it is the first slash: "host/" becomes "host", but
        // "host/path/" is kept as is.
        if(!urlString.isEmpty() && urlString.indexOf('/') == urlString.length() - 1) {
            urlString = urlString.substring(0, urlString.length() - 1);
        }
        url.setText(urlString);
        int iconWidth = this.fragment.tabSpacing;
        int iconHeight = this.fragment.tabSpacing;
        icon.setUrl(sessionTab.title, true);
        row.setTag(ViewIds.cs, Boolean.valueOf(true));
        row.setTag(ViewIds.cr, Boolean.valueOf(true));
        return row;
    }

    private final SyncedSessionsFragment fragment;
}
