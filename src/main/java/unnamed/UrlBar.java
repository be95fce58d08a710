package unnamed;

/**
 * What the page engine tells the app's URL bar: the setup page is loading, or the bar is to show a
 * URL and title, or only to give up its focus (url null) when a page's text field takes over.
 */
public interface UrlBar {
    void onSetupPageLoaded();

    void setText(String url, String title, boolean clearFocus, boolean keepText);
}
