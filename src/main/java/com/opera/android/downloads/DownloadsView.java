/*
 * Hosts the downloads list. After inflation it finds the ListView, gives it an empty-state view,
 * and attaches a DownloadsAdapter and an item click listener. The adapter's event handler is
 * registered on the EventBus only while the view is attached to a window. This means it receives
 * no events before attachment or after detachment.
 */
package com.opera.android.downloads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import unnamed.AdFilter;
import unnamed.DownloadItemClickListener;
import unnamed.DownloadsAdapter;
import unnamed.EventBus;
import unnamed.LayoutIds;
import unnamed.TextItemBinder;
import unnamed.ViewIds;

public class DownloadsView extends FrameLayout {

	public DownloadsAdapter adapter;
	public ListView listView;
	
	/**
	 * Both accessors return null until onFinishInflate has run.
	 */
	public static ListView getListView(DownloadsView view) {
		return view.listView;
	}

	public static DownloadsAdapter getAdapter(DownloadsView view) {
		return view.adapter;
	}

	public DownloadsView(Context context) {
		super(context);
	}
		
	public DownloadsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DownloadsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
    
	@Override
	public void onFinishInflate() {
		listView = (ListView) findViewById(ViewIds.downloadsList);

		TextItemBinder emptyText = TextItemBinder.create(LayoutIds.downloadsEmpty, AdFilter.iconDownloadsEmpty);
		listView.setEmptyView(emptyText.bind((View) this));

		adapter = new DownloadsAdapter(listView);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new DownloadItemClickListener(this));
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		EventBus.register(adapter.eventHandler);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Pairs with the register call in onAttachedToWindow; both dereference adapter, so they
		// rely on onFinishInflate having run first.
		EventBus.unregister(adapter.eventHandler);
		super.onDetachedFromWindow();
	}
	
}
