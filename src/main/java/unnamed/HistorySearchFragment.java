/*
 * Runs a history search screen. createArguments stores the URLs and titles of the non-compact tabs
 * in the fragment arguments. onCreate turns them back into entries and builds a
 * SuggestionController that feeds a ten-item SuggestionListAdapter from four providers.
 * onCreateView adds the search bar and result list. onViewCreated then runs an empty query, and
 * every later edit queries again through SearchTextWatcher. Choosing a suggestion or pressing Done
 * stores a bookmark entry through favoriteStore, while the removed-suggestion callback copies the
 * suggestion's URL into the field for editing.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class HistorySearchFragment extends BaseFragment implements SuggestionListener {
  final BookmarkManager2 favoriteStore;
  private SuggestionController searchController;
  SuggestionListAdapter resultAdapter;
  EditText searchEditText;

  /**
   * Static entry point used by SearchTextWatcher to query the field's current text.
   */
  static void searchCurrentText(HistorySearchFragment fragment) {
    fragment.search(fragment.searchEditText.getText().toString());
  }

  public HistorySearchFragment() {
    super(LayoutIds.HISTORY_SEARCH_LAYOUT, AppResources.favoriteDescription);
    favoriteStore = ServiceLocator.getSettings();
  }

  /**
   * Returns the fragment itself with its arguments set. The two lists stay parallel, so index i in
   * both lists belongs to the same tab.
   */
  public static HistorySearchFragment createArguments(Iterable tabs) {
    ArrayList<String> urls = new ArrayList<String>();
    ArrayList<String> titles = new ArrayList<String>();

    // Relay the URL and titles for the current tabs to the search fragment
    for (Iterator iterator = tabs.iterator(); iterator.hasNext(); )
    {
      Tab tab = (Tab) iterator.next();
      // Compact-mode tabs are left out of both lists.
      if (tab.getViewMode() == ViewModeConstants.MODE_COMPACT)
        continue;
      urls.add(tab.getUrl());
      titles.add(tab.getTitle());
    }

    Bundle arguments = new Bundle();
    arguments.putStringArrayList("urls", urls);
    arguments.putStringArrayList("titles", titles);
    final HistorySearchFragment fragment = new HistorySearchFragment();
    fragment.setArguments(arguments);
    return fragment;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Reads the lists from the arguments, which are kept when the fragment is recreated.
    Bundle arguments = getArguments();

    // Expects arguments set by createArguments. If either list is missing, the open-tab provider
    // gets an empty list.
    ArrayList<String> urls = arguments.getStringArrayList("urls");
    ArrayList<String> titles = arguments.getStringArrayList("titles");

    List<ListEntry> openTabs;
    if (urls == null || titles == null) {
      openTabs = Collections.emptyList();
    } else {
      openTabs = new ArrayList<ListEntry>();
      for (int i = 0; i < urls.size(); i++) {
        openTabs.add(new ListEntry(urls.get(i), titles.get(i)));
      }
    }

    resultAdapter = new SuggestionListAdapter(this, null);
    // Caps the result list at ten suggestions.
    resultAdapter.maxCount = 10;

    SuggestionController searchController = new SuggestionController(resultAdapter, ServiceLocator.getSuggestionManager());
    // All four providers are registered under SuggestionType.HISTORY. They draw on history,
    // bookmarks, the open tabs captured above and shortcuts.
    searchController.registerProvider(new HistoryBookmarkProvider(),
        SuggestionType.HISTORY);
    searchController.registerProvider(new HistorySuggestionProvider(),
        SuggestionType.HISTORY);
    searchController.registerProvider(new SuggestionListProvider(favoriteStore, openTabs),
        SuggestionType.HISTORY);
    searchController.registerProvider(new ShortcutProvider(favoriteStore),
        SuggestionType.HISTORY);

    this.searchController = searchController;
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = super.onCreateView(inflater, container, savedInstanceState);
    // The search bar goes into the base class's contentContainer, and the result list and empty
    // view are looked up inside that container.
    inflater.inflate(LayoutIds.SEARCH_BAR, contentContainer);
    searchEditText = (EditText) contentContainer.findViewById(ViewIds.SEARCH_FIELD);
    searchEditText.addTextChangedListener(new SearchTextWatcher(this, (byte) 0));
    searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this, (byte) 0));

    ListView resultView = (ListView) contentContainer.findViewById(ViewIds.RESULT_LIST);
    View emptyView = contentContainer.findViewById(ViewIds.EMPTY_VIEW);
    // The ListView shows emptyView whenever the adapter has no rows.
    resultView.setEmptyView(emptyView);
    resultView.setAdapter(resultAdapter);
    final int listPadding = getResources().getDimensionPixelSize(AdFilter.LIST_PADDING);
    resultView.setPadding(listPadding, 0, listPadding, 0);
    // With SCROLLBARS_OUTSIDE_OVERLAY, the scrollbar sits at the view's edge, outside the side
    // padding set above.
    resultView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

    return root;
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // An empty query fills the list before the user types anything.
    search("");
  }

  private void search(String input) {
    searchController.query(input, false);
  }

  @Override
  public final void onSuggestionAdded(Suggestion suggestion) {
    // A null or empty title is stored as "", and the typed input is passed as "".
    final String title = TextUtils.isEmpty(suggestion.getTitle()) ? "" : suggestion.getTitle();
    final String input = "";
    favoriteStore.updateBookmark(title, suggestion.getUrl(), input);
    updateVisibility();
  }

  @Override
  public final void onSuggestionRemoved(Suggestion suggestion) {
    // Puts the suggestion's URL in the field with the cursor at its end, then focuses the field
    // and shows the keyboard. The text change also triggers a new search.
    searchEditText.setText(suggestion.getUrl());
    searchEditText.setSelection(searchEditText.getText().length());
    searchEditText.requestFocus();
    ((InputMethodManager) searchEditText.getContext()
        .getSystemService(Context.INPUT_METHOD_SERVICE))
        .showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);
  }
}
