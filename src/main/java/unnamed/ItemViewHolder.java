/*
 * Caches the four text views of an item row and fixes the width of the time column. The holder
 * stores itself as the view's tag and records the adapter version, so HistoryAdapter rebuilds it
 * when the formats change.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Date;

final class ItemViewHolder {
    public final TextView timeView;
    public final TextView titleView;
    public final TextView detailView;
    public final TextView countView;
    public final int version;

    public ItemViewHolder(View view, HistoryAdapter adapter) {
        view.setTag(this);
        this.timeView = (TextView) view.findViewById(ViewIds.TIME);
        this.titleView = (TextView) view.findViewById(ViewIds.TITLE);
        this.detailView = (TextView) view.findViewById(ViewIds.DETAIL);
        this.countView = (TextView) view.findViewById(ViewIds.COUNT);

        // Sample time used to size the time column
        this.timeView.setText(adapter.utcTimeFormat.format(new Date(37980000L)));

        // Measures with no size limit so the sample's natural width is taken; formatting it in UTC
        // keeps that width independent of the device time zone.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        this.timeView.measure(unspecified, unspecified);

        // The width is set on the time view's parent, so the whole column takes the sample's
        // width.
        ViewGroup container = (ViewGroup) this.timeView.getParent();
        ViewGroup.LayoutParams params = container.getLayoutParams();
        params.width = this.timeView.getMeasuredWidth();
        container.setLayoutParams(params);

        this.version = adapter.version;
    }
}
