/*
 * Keeps the adapter's set of expanded group ids across instance-state save and restore. It wraps
 * the FrameLayout's own state in a Bundle next to an adapter bundle. The public adapter field is
 * assigned from outside and used without a null check in both callbacks, so it must be set before
 * the framework saves or restores state.
 */
package com.opera.android.history;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;

import unnamed.HistoryAdapter;
import unnamed.ViewIds;

public class HistoryView extends FrameLayout {
    public HistoryAdapter adapter;
    public HistoryAdapterView historyList;

    public HistoryView(final Context paramContext) {
        super(paramContext);
    }

    public HistoryView(final Context paramContext, final AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    public HistoryView(final Context paramContext, final AttributeSet paramAttributeSet, final int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
    }

    @Override
    protected void onFinishInflate() {
        // Finds the list by id anywhere in this view's subtree, not only among direct children.
        this.historyList = (HistoryAdapterView)this.findViewById(ViewIds.historyList);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        final Parcelable onSaveInstanceState = super.onSaveInstanceState();
        final Bundle bundle = new Bundle();
        // Layout of the saved bundle: "instance_state" holds the superclass state, and
        // "adapter_state" holds a nested bundle with "expanded_groups". Restore reads the same
        // keys.
        bundle.putParcelable("instance_state", onSaveInstanceState);
        final HistoryAdapter adapter = this.adapter;
        final Bundle bundle2 = new Bundle();
        // putIntegerArrayList needs an ArrayList, so expandedIds is copied into one.
        bundle2.putIntegerArrayList("expanded_groups", new ArrayList<>(adapter.expandedIds));
        bundle.putParcelable("adapter_state", bundle2);
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(final Parcelable parcelable) {
        Parcelable parcelable2 = parcelable;
        // A non-Bundle parcelable goes straight to the superclass, and the adapter is left
        // untouched.
        if (parcelable instanceof Bundle) {
            final Bundle bundle = (Bundle)parcelable;
            final HistoryAdapter adapter = this.adapter;
            final Parcelable parcelable3 = bundle.getParcelable("adapter_state");
            if (parcelable3 instanceof Bundle) {
                // Clearing first makes the restored ids replace the current expansion instead of
                // merging with it.
                adapter.expandedIds.clear();
                adapter.expandedIds.addAll(((Bundle)parcelable3).getIntegerArrayList("expanded_groups"));
            }
            // Runs even when "adapter_state" is missing, which rebuilds with the existing
            // expandedIds.
            adapter.rebuildItems(true);
            parcelable2 = bundle.getParcelable("instance_state");
        }
        super.onRestoreInstanceState(parcelable2);
    }
}
