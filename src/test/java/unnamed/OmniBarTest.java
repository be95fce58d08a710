/*
 * Drives the started browser's omnibar under Robolectric. Each test starts the browser and uses
 * the helpers to tap, clear and type into the URL field, press Enter or Back, or open the engine
 * menu. It then checks the active tab's URL, the field's text and focus, or the engine registry.
 * Every helper idles after acting so the app's posted work runs before the asserts. One test
 * answers suggestion requests from a local HTTP server whose address it hands over through a
 * system property, and clears that property in a finally block.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.app.Dialog;
import android.net.Uri;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.opera.android.OmniBar;
import com.opera.android.mini.R;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import driver.AppStart;
import driver.AppTestRunner;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The omnibar's jobs from the app's start: editing it, its suggestions, and its search engines. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class OmniBarTest {
    /**
     * Runs the app's pending work for the given milliseconds; the helpers call it after each
     * action so posted UI changes have landed before a test asserts.
     */
    private static void idle(long ms) {
        AppStart.idle(ms);
    }

    private static BrowserActivity startBrowser() {
        // The controller's activity is cast to BrowserActivity so the tests can reach its omnibar,
        // suggestion popup, overlay and fragment fields directly.
        return (BrowserActivity) AppStart.browser().get();
    }

    /** Taps the omnibar, empties it with its clear button and types the text. */
    private static EditText edit(BrowserActivity browser, String text) {
        EditText field = browser.omniBar.getUrlField();
        field.performClick();
        idle(300);
        // As the driver's typing does: the finger on the field gives it the focus.
        field.requestFocus();
        idle(300);
        // Clearing before appending leaves the field holding exactly the given text, whatever
        // address it showed before; with "" the field is left empty and focused.
        browser.omniBar.clearButton.performClick();
        field.getEditableText().append(text);
        idle(300);
        return field;
    }

    private static void enter(View view) {
        // Both the down and the up are sent so the view sees a whole key press; the 2000 ms idle
        // lets the navigation that Enter starts finish before a URL is read.
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        idle(2000);
    }

    private static String activeUrl(BrowserActivity browser) {
        // Reads the URL of the browser fragment's active tab, which is what the tests check after
        // each navigation.
        return browser.browserFragment.getActiveTab().getUrl();
    }

    @Test
    public void theAddressIsTypedClearedPastedWithoutJavascriptAndLeft() {
        BrowserActivity browser = startBrowser();
        OmniBar bar = browser.omniBar;
        // Before any editing the clear button is GONE, so it takes no room in the layout.
        assertEquals("the field has the room while not edited", View.GONE, bar.clearButton.getVisibility());
        EditText field = edit(browser, "abc");
        assertTrue(field.hasFocus());
        assertEquals("abc", field.getText().toString());

        bar.clearButton.performClick();
        assertEquals("", field.getText().toString());
        assertEquals("the button says what it does", "Clear", bar.clearButton.getContentDescription().toString());

        ClipboardManager clipboard = (ClipboardManager) browser.getSystemService(Context.CLIPBOARD_SERVICE);
        // Each pair is the clipboard text and the field's text after pasting it: leading
        // javascript: schemes, in any case and after blanks, are all removed, so " javascript:
        // JavaScript:x" becomes "x", while the word later in a path stays.
        String[][] pastes = {{"javascript:alert(1)", "alert(1)"}, {" javascript: JavaScript:x", "x"},
            {"example.com/javascript:", "example.com/javascript:"}};
        for (String[] paste : pastes) {
            // The field is emptied before each paste so the result is only the filtered clip, not
            // clip plus earlier text.
            field.setText("");
            clipboard.setPrimaryClip(ClipData.newPlainText(null, paste[0]));
            field.onTextContextMenuItem(android.R.id.paste);
            assertEquals(paste[1], field.getText().toString());
        }

        // Back goes through dispatchKeyEventPreIme, the path that sees the key before an input
        // method would; it takes the focus from the field.
        field.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        field.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(500);
        assertFalse(field.hasFocus());
        // The start page's operaui URL is not shown: the field shows its hint.
        assertEquals("", field.getText().toString());
        // An empty field plus Enter leaves the start page open.
        enter(edit(browser, ""));
        assertEquals("Enter on an empty field opens nothing", UrlUtils.START_PAGE_URL, activeUrl(browser));
        enter(edit(browser, "example.com"));
        String address = field.getText().toString();
        // A tap with no wait and no move on the field that shows the loaded page's address.
        press(field, null, 0);
        // Replacing an empty selection inserts at the cursor, so the text ends in "/a" only if the
        // tap put the cursor at the end.
        field.getEditableText().replace(field.getSelectionStart(), field.getSelectionEnd(), "/a");
        assertEquals("a tap on a page's address puts the cursor at its end", address + "/a", field.getText().toString());
        // Emptying the field and pressing Enter navigates nowhere and puts the page's address
        // back.
        enter(edit(browser, ""));
        assertFalse(field.hasFocus());
        assertEquals("Enter on an emptied field: the page's address comes back", address, field.getText().toString());
    }

    @Test
    public void leavingTheEditedBarKeepsForwardDisabledOnTheTabsLastPage() {
        BrowserActivity browser = startBrowser();
        // One navigation from the start page leaves a page behind the tab and none ahead, so back
        // is enabled and forward is not.
        enter(edit(browser, "example.com"));
        assertTrue(browser.findViewById(R.id.back_button).isEnabled());
        assertFalse(browser.findViewById(R.id.forward_button).isEnabled());
    }

    @Test
    public void typedTextIsMatchedAgainstVisitedPagesAndATapOpensOne() {
        BrowserActivity browser = startBrowser();
        // Two visits: the first page is the one the prefix should match, and the second becomes
        // active so the later tap's navigation can be seen.
        enter(edit(browser, "example.com/page"));
        enter(edit(browser, "other.org"));
        // A typed address without a scheme is opened as http.
        assertEquals("http://other.org", activeUrl(browser));

        // A prefix of the first host; the idle inside edit gives the popup time to appear.
        edit(browser, "exam");
        assertNotNull(browser.suggestionPopup);
        // suggestion returns null when no row shows the title, so a missing match fails here with
        // a NullPointerException.
        suggestion(browser, "example.com/page").performClick();
        idle(2000);
        assertEquals("http://example.com/page", activeUrl(browser));
        assertFalse(browser.omniBar.getUrlField().hasFocus());
    }

    /** The row of the list under the omnibar that shows the title, or null. */
    private static View suggestion(BrowserActivity browser, String title) {
        // Rows are matched on their title view's text; contentEquals compares characters whether
        // the view holds a plain or a spanned CharSequence.
        ViewGroup list = (ViewGroup) browser.suggestionPopup.container.findViewById(R.id.suggestion_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = (TextView) list.getChildAt(i).findViewById(R.id.suggestion_title);
            if (title.contentEquals(shown.getText())) {
                return list.getChildAt(i);
            }
        }
        // No row shows the title; the waitFor condition below keeps polling while this is null.
        return null;
    }

    @Test
    public void plainWordsGetTheEnginesSuggestionsInBoldAndATapSearchesOne() throws Exception {
        // Port 0 lets the system choose a free loopback port; the chosen one is read back with
        // getAddress when the property is built.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/ac/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // The reply is a JSON array of the query followed by the list of its completions,
                // two of them here.
                byte[] body = "[\"cats\", [\"cats\", \"cats and dogs\"]]".getBytes("UTF-8");
                // The length passed to sendResponseHeaders equals the number of bytes then
                // written, before the exchange is closed.
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        // Set before the browser starts so it is already in place for the first suggestion
        // request.
        System.setProperty("suggest.server.url", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            BrowserActivity browser = startBrowser();
            edit(browser, "cats");
            // The engine's suggestions come from its server, on a thread of the core's.
            AppStart.waitFor(() -> suggestion(browser, "cats and dogs") != null);
            View row = suggestion(browser, "cats and dogs");
            Spanned title = (Spanned) ((TextView) row.findViewById(R.id.suggestion_title)).getText();
            // The first StyleSpan in the title "cats and dogs" ends at 4, the length of the typed
            // "cats".
            assertEquals(4, title.getSpanEnd(title.getSpans(0, title.length(), StyleSpan.class)[0]));

            row.performClick();
            idle(2000);
            // The selected engine builds the search URL with the spaces of the suggestion turned
            // into '+'.
            assertEquals("https://duckduckgo.com/?q=cats+and+dogs", activeUrl(browser));
        } finally {
            // Run in finally so that a failed assert leaves neither the property nor a listening
            // server to later tests.
            System.clearProperty("suggest.server.url");
            server.stop(0);
        }
    }

    @Test
    public void thePickedEngineSearchesTheTextAndTheNextSearches() {
        // The controller itself is kept because the web search intent at the end is delivered
        // through it.
        org.robolectric.android.controller.ActivityController<com.opera.android.MiniActivity> controller = AppStart.browser();
        BrowserActivity browser = controller.get();
        EditText field = edit(browser, "cats");
        // The first opening only checks that the menu appears; Back then closes it before it is
        // opened again and an engine picked.
        engineRow(browser, "Google");
        field.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        field.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(1000);
        assertFalse("Back closes the engine list", browser.findViewById(R.id.search_engine_menu).isShown());
        edit(browser, "cats");
        View google = engineRow(browser, "Google");
        google.performClick();
        idle(2000);
        assertEquals("https://www.google.com/search?q=cats", activeUrl(browser));
        // Picking an engine makes it the registry's selected one, so the later plain-text Enter
        // and the web search intent use it as well.
        assertEquals("Google", ThemeRegistry.getInstance().selected.getName());

        enter(edit(browser, "two words"));
        assertEquals("https://www.google.com/search?q=two+words", activeUrl(browser));
        // Text that looks like an address is still opened as an http page, not searched.
        enter(edit(browser, "example.com"));
        assertEquals("http://example.com", activeUrl(browser));
        // So does a web search from another app.
        AppStart.deliver(controller, new android.content.Intent(android.content.Intent.ACTION_WEB_SEARCH)
                .putExtra(android.app.SearchManager.QUERY, "red apples"));
        assertEquals("https://www.google.com/search?q=red+apples", activeUrl(browser));
    }

    /** Opens the search engine menu from the omnibar and gives the engine's row. */
    private static View engineRow(BrowserActivity browser, String engine) {
        // The menu button is clicked while the field is being edited, as after edit.
        browser.omniBar.menuButton.performClick();
        idle(1000);
        assertTrue("the suggestions leave the menu uncovered", browser.suggestionPopup == null);
        ViewGroup menu = (ViewGroup) browser.findViewById(R.id.search_engine_menu_list);
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView name = (TextView) menu.getChildAt(i).findViewById(R.id.search_engine_title);
            // Children without a title view are skipped by the null check; null is returned when
            // no title matches the name.
            if (name != null && engine.contentEquals(name.getText())) {
                return menu.getChildAt(i);
            }
        }
        return null;
    }

    /** A finger goes down on the view, rests for ms, moves to the other view and lifts. */
    private static void press(View from, View to, long ms) {
        // Events go to the root view so the window's own dispatch finds the view under the point,
        // as a finger would.
        View root = from.getRootView();
        int[] a = new int[2];
        int[] b = new int[2];
        from.getLocationInWindow(a);
        long down = SystemClock.uptimeMillis();
        // Each point is 5 px inside the view's top-left corner in window coordinates; all three
        // events share the down time, which ties them into one gesture.
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, a[0] + 5, a[1] + 5, 0));
        // Callers pass the long-press timeout plus 100 ms to make a long press, or 0 for a tap.
        idle(ms);
        (to != null ? to : from).getLocationInWindow(b);
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, b[0] + 5, b[1] + 5, 0));
        idle(500);
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, b[0] + 5, b[1] + 5, 0));
        idle(500);
    }

    @Test
    public void aPagesSearchFieldIsAddedAsAnEngineThatSearchesAndIsDraggedToTheTrash() {
        BrowserActivity browser = startBrowser();
        // The page address carries a URL-encoded engine template in its search parameter; the %s
        // in it is where the typed query later goes.
        enter(edit(browser, "example.com/form?search=" + Uri.encode("https://example.org/find?q=%s")));
        // A long press on the page, past the timeout, opens the overlay that offers to add the
        // search engine.
        press(browser.findViewById(R.id.browser_container), null, ViewConfiguration.getLongPressTimeout() + 100);
        // Every touchable of the overlay whose text is that label is clicked.
        for (View item : ((View) browser.currentOverlay).getTouchables()) {
            if (item instanceof TextView && "Add search engine".contentEquals(((TextView) item).getText())) {
                item.performClick();
            }
        }
        idle(500);
        // The dialog opened by the click is taken as the latest one shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse("only the buttons set show", dialog.findViewById(R.id.neutral_button).isShown());
        dialog.findViewById(R.id.positive_button).performClick();
        idle(500);

        edit(browser, "two words");
        // The added engine is listed under its page's host, and a click on it searches with its
        // template.
        engineRow(browser, "example.com").performClick();
        idle(2000);
        assertEquals("https://example.org/find?q=two+words", activeUrl(browser));

        edit(browser, "cats");
        int before = ThemeRegistry.getInstance().getCount();
        // A long press on the row followed by a move onto the trash icon removes that engine.
        press(engineRow(browser, "example.com"), browser.findViewById(R.id.trash_can_icon),
                ViewConfiguration.getLongPressTimeout() + 100);
        assertEquals(before - 1, ThemeRegistry.getInstance().getCount());
        // The removed engine was the selected one, so the registry's selection falls back to this
        // engine.
        assertEquals("DuckDuckGo", ThemeRegistry.getInstance().selected.getName());
    }
}
