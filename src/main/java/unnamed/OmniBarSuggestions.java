package unnamed;

/**
 * The suggestions under the omnibar: a SuggestionController on a manager of its own, apart from the
 * app's one that the add-to-speed-dial screen queries, with the favorites' and bookmarks' providers
 * registered as on the app's, and the history's, the search engine's suggestions' and the
 * "search for" row's added, and the list they fill. Tapping a row opens it;
 * tapping its arrow puts it into the field.
 */
final class OmniBarSuggestions implements SuggestionListener {
    final BrowserActivity owner;
    final SuggestionListAdapter adapter;
    final SuggestionController controller;

    OmniBarSuggestions(BrowserActivity owner) {
        this.owner = owner;
        adapter = new SuggestionListAdapter(this, ThemeRegistry.getInstance());
        controller = new SuggestionController(adapter, ServiceLocator.getHistoryManager());
        ActivityHelper.register(controller.manager);
        controller.registerProvider(new HistorySuggestionProvider(), SuggestionType.HISTORY);
        controller.registerProvider(new SearchSuggestionProvider(ThemeRegistry.getInstance()),
                SuggestionType.SEARCH_SUGGESTION);
        controller.registerProvider(new UrlSuggestionProvider(), SuggestionType.SEARCH_FOR_URL);
    }

    /** Opens the suggestion: a search with the selected engine, or its URL. */
    @Override
    public final void onSuggestionAdded(Suggestion suggestion) {
        owner.requestUrlFocus();
        if (suggestion.isSearch()) {
            Tab tab = owner.browserFragment.getActiveTab();
            ThemeItem engine = ThemeRegistry.getInstance().selected;
            owner.openUrl(engine.rename(engine.getPath(), suggestion.getTitle(),
                    tab == null || tab.getMode() != ViewModeConstants.MODE_COMPACT), AdEventType.SEARCH);
        } else {
            owner.openUrl(suggestion.getUrl(), AdEventType.TYPED);
        }
    }

    /** Puts the suggestion into the omnibar to edit it further. */
    @Override
    public final void onSuggestionRemoved(Suggestion suggestion) {
        owner.omniBar.getUrlField().setText(suggestion.getUrl());
        owner.omniBar.getUrlField().setSelection(owner.omniBar.getUrlField().length());
    }
}
