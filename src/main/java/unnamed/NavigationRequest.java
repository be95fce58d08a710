/*
 * Bus event describing a navigation: URL or typed text, a page mode, a DisplayMode that decides
 * whether a new tab opens, a foreground flag, a BrowserMode, an opener tab and a referrer.
 * Requests come from NavigationRequestBuilder.send or from the constructors. The constructors
 * default to IF_NO_TAB, foreground, DEFAULT, no tab and no referrer.
 * BrowserEventHandler.onNavigate calls requiresNewTab and resolveMode with the current tab.
 */
package unnamed;

public class NavigationRequest {
    final String url;
    public final int pageMode;
    public final int navMode;
    public final boolean foreground;
    public final BrowserMode browserMode;
    public final Tab tab;
    public final String referrer;

    public static NavigationRequestBuilder builder(String str) {
        return new NavigationRequestBuilder(str, (byte) 0);
    }

    /**
     * Presets TYPED, which onNavigate rewrites through the selected theme item when the text does
     * not look like a URL; privateBuilder presets LINK and changes nothing else.
     */
    public static NavigationRequestBuilder pageBuilder(String str) {
        NavigationRequestBuilder builder = builder(str);
        builder.pageMode = AdEventType.TYPED;
        return builder;
    }

    public static NavigationRequestBuilder privateBuilder(String str) {
        NavigationRequestBuilder builder = builder(str);
        builder.pageMode = AdEventType.LINK;
        return builder;
    }

    public NavigationRequest(String str, int i) {
        this(str, i, false);
    }

    public NavigationRequest(String str, int i, boolean z) {
        this(str, i, z ? DisplayMode.NEW_TAB : DisplayMode.IF_NO_TAB);
    }

    private NavigationRequest(String str, int i, int i2) {
        this(str, i, i2, BrowserMode.DEFAULT);
    }

    private NavigationRequest(String str, int i, int i2, BrowserMode browserMode) {
        this(str, i, i2, true, browserMode, null, null);
    }

    public NavigationRequest(String str, int i, int i2, boolean z, BrowserMode browserMode, Tab tab, String str2) {
        this.url = str;
        this.pageMode = i;
        this.navMode = i2;
        this.foreground = z;
        this.browserMode = browserMode;
        this.tab = tab;
        this.referrer = str2;
    }

    /**
     * SAME_AS_LAST_ACTIVE copies the given tab's mode, or MODE_FULL when there is no tab. Any
     * other constant returns its value, and one whose value is 0 throws.
     */
    public final int resolveMode(Tab tab) {
        if (this.browserMode == BrowserMode.SAME_AS_LAST_ACTIVE) {
            return tab != null ? tab.getMode() : ViewModeConstants.MODE_FULL;
        } else if (this.browserMode.value != 0) {
            return this.browserMode.value;
        } else {
            throw new UnsupportedOperationException(this.browserMode + " doesn't support browser mode");
        }
    }

    /**
     * IF_NO_TAB and unmapped modes open a tab only when none is given, and NEW_TAB always does.
     * IF_NO_HISTORY stays in the tab only when it has a page whose entries are null or number at
     * most 1. Example: IF_NO_HISTORY with 3 entries gives true, with 1 entry false, and with no
     * tab or no page true.
     */
    public final boolean requiresNewTab(Tab tab) {
        boolean z;
        switch (NavModeSwitchTable.displayModes[this.navMode - 1]) {
            case 1:
                if (tab != null) {
                    z = false;
                    return z;
                }
                break;
            case 2:
                break;
            case 3:
                if (!(tab == null || tab.getPage() == null)) {
                    ChooserModel chooserModel = tab.getEntries();
                    if (chooserModel == null || chooserModel.getCount() <= 1) {
                        z = false;
                        return z;
                    }
                }
                break;
            default:
                if (tab != null) {
                    z = false;
                    return z;
                }
                break;
        }
        z = true;
        return z;
    }
}
