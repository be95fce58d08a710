package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the recently closed tabs, newest first; picking one reopens it in a new tab and drops it
 * from the list.
 */
public final class ClosedTabsDialog implements DialogInterface.OnClickListener {
    private final Context context;
    private final List<ClosedTab> tabs;

    public ClosedTabsDialog(Context context) {
        this.context = context;
        ClosedTabsStore.ensureInstance();
        this.tabs = new ArrayList<ClosedTab>(ClosedTabsStore.instance.closedTabs);
    }

    public final void show() {
        String[] titles = new String[tabs.size()];
        for (int i = 0; i < titles.length; i++) {
            ClosedTab tab = tabs.get(i);
            // A tab closed before its title was known shows its URL.
            titles[i] = TextUtils.isEmpty(tab.title) ? tab.url : tab.title;
        }
        new AlertDialog.Builder(context).setItems(titles, this).show();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ClosedTab tab = tabs.get(which);
        ClosedTabsStore store = ClosedTabsStore.instance;
        store.closedTabs.remove(tab);
        store.saveTabs();
        NavigationRequestBuilder request = NavigationRequest.builder(tab.url);
        request.pageMode = AdEventType.REOPENED_TAB;
        request.navMode = DisplayMode.NEW_TAB;
        request.send();
    }
}
