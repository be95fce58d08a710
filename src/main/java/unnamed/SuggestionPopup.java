/*
 * Shows a SuggestionListAdapter in a PopupWindow dropped down from the given view. The constructor
 * inflates the list layout, wires the adapter and empty view, and shows the window at once. When a
 * separate anchor is given, an AnchorLayoutListener runs immediately and then on each global
 * layout of that anchor's tree, matching the popup's x and width to the anchor. refreshPosition
 * reapplies the stored PopupPosition.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.opera.android.custom_views.LayoutDirectionFrameLayout;
import com.opera.android.mini.R;

public final class SuggestionPopup {
    final PopupWindow window;
    final LayoutDirectionFrameLayout container;
    private final SuggestionListAdapter adapter;
    final SuggestionController owner;
    final View anchor;
    final PopupPosition position = new PopupPosition();
    ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public SuggestionPopup(View view, SuggestionListAdapter adapter, SuggestionController owner, View anchor) {
        Context context = view.getContext();
        PopupWindow popupWindow;
        LayoutDirectionFrameLayout ldfl;
        ListView listView;
        this.adapter = adapter;
        this.owner = owner;
        ldfl = (LayoutDirectionFrameLayout) LayoutInflater.from(context).inflate(R.layout.search_suggestion_popup, null, false);
        container = ldfl;
        listView = (ListView)ldfl.findViewById(R.id.suggestion_list);
        if (anchor != null) {
            // The fading edge is turned on only when a separate anchor is supplied.
            listView.setVerticalFadingEdgeEnabled(true);
        }
        listView.setEmptyView(container.findViewById(R.id.suggestion_empty_view));
        listView.setAdapter(this.adapter);
        popupWindow = new PopupWindow(container, -1, -2);
        window = popupWindow;
        popupWindow.setInputMethodMode(1);
        window.setSoftInputMode(17);
        // This assignment makes isShowing and refreshPosition treat the popup as shown.
        position.anchor = view;
        window.showAsDropDown(view);
        this.anchor = anchor;
        if (this.anchor != null) {
            ViewTreeObserver observer = this.anchor.getViewTreeObserver();
            layoutListener = new AnchorLayoutListener(this, view);
            // Called once directly, so the initial position does not wait for the next layout
            // pass.
            layoutListener.onGlobalLayout();
            observer.addOnGlobalLayoutListener(layoutListener);
        }
    }

    public final void refreshPosition() {
        if (isShowing()) {
            window.update(position.anchor, position.offset.x, position.offset.y, position.width, position.height);
        }
    }

    public final boolean isShowing() {
        // Reports the stored anchor, not the PopupWindow's own state.
        return position.anchor != null;
    }
}
