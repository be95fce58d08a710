package unnamed;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

/**
 * Interface for the set of browser tabs and their host activity. It covers adding, opening,
 * selecting, showing, closing and restoring tabs, handling intents, registering page providers per
 * scheme, and saving state through a StreamWritable.
 */
public interface TabList extends Iterable {
    StreamWritable getStateWriter();

    Tab getCurrentTab();

    Activity getActivity();

    Tab addTab(int position, Tab tab, boolean active, String url, int flags, String title);

    Tab openTab(int position, String url, int flags);

    String resolveUrl(String url);

    void selectTab(int index, int direction, boolean animate);

    void showTab(Tab tab);

    void setStateWriter(StreamWritable reader);

    void registerHandler(String scheme, PageProvider provider);

    List getTabs();

    void handleIntent(Intent intent);

    void removeTab(Tab tab);

    void closeTab(Tab tab);

    void restoreTab(Tab tab);

    Tab getActiveTab();

    int getTabCount();
}
