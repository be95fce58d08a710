package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.opera.android.MiniActivity;
import com.opera.android.OmniBar;
import com.opera.android.URLSuggestionView;
import com.opera.android.mini.R;
import com.opera.mini.android.Browser;

import driver.AppTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The omnibar's jobs from the app's start: editing it, its suggestions, and its search engines. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class OmniBarTest {
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    /** The bus and the engine outlive each test's activities: the next test starts clean. */
    @After
    public void closeActivities() {
        idle(500);
        for (ActivityController<?> controller : STARTED) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        STARTED.clear();
        EventBus.unregisterChannel(EventChannel.Main);
        BrowserViewController.clearPendingTouchCallback();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Starts the app, passes the intro and gives the browser's main screen. */
    private static BrowserActivity startBrowser() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<Browser> controller = Robolectric.buildActivity(Browser.class, intent);
        STARTED.add(controller);
        Activity launcher = controller.setup().get();
        idle(1000);
        launcher.findViewById(R.id.continue_button).performClick();
        idle(1000);
        Intent main = shadowOf(launcher).getNextStartedActivity();
        ActivityController<MiniActivity> browserController =
                Robolectric.buildActivity(MiniActivity.class, main);
        STARTED.add(browserController);
        BrowserActivity browser = browserController.setup().get();
        idle(2000);
        return browser;
    }

    /** Taps the omnibar, empties it with its clear button and types the text. */
    private static EditText edit(BrowserActivity browser, String text) {
        EditText field = browser.omniBar.getUrlField();
        field.performClick();
        idle(300);
        // As the driver's typing does: the finger on the field gives it the focus.
        field.requestFocus();
        idle(300);
        browser.omniBar.clearButton.performClick();
        field.getEditableText().append(text);
        idle(300);
        return field;
    }

    private static void enter(View view) {
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        idle(2000);
    }

    private static String activeUrl(BrowserActivity browser) {
        return browser.browserFragment.getActiveTab().getUrl();
    }

    @Test
    public void theAddressIsTypedClearedPastedWithoutJavascriptAndLeft() {
        BrowserActivity browser = startBrowser();
        OmniBar bar = browser.omniBar;
        EditText field = edit(browser, "abc");
        assertTrue(field.hasFocus());
        assertEquals("abc", field.getText().toString());

        bar.clearButton.performClick();
        assertEquals("", field.getText().toString());

        ClipboardManager clipboard = (ClipboardManager) browser.getSystemService(Context.CLIPBOARD_SERVICE);
        String[][] pastes = {{"javascript:alert(1)", "alert(1)"}, {" javascript: JavaScript:x", "x"},
            {"example.com/javascript:", "example.com/javascript:"}};
        for (String[] paste : pastes) {
            field.setText("");
            clipboard.setPrimaryClip(ClipData.newPlainText(null, paste[0]));
            field.onTextContextMenuItem(android.R.id.paste);
            assertEquals(paste[1], field.getText().toString());
        }

        field.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        field.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(500);
        assertFalse(field.hasFocus());
        assertEquals(browser.browserFragment.getActiveTab().getDisplayUrl(), field.getText().toString());
    }

    @Test
    public void typedTextIsMatchedAgainstVisitedPagesAndATapOpensOne() {
        BrowserActivity browser = startBrowser();
        enter(edit(browser, "example.com/page"));
        enter(edit(browser, "other.org"));
        assertEquals("http://other.org", activeUrl(browser));

        edit(browser, "exam");
        assertNotNull(browser.suggestionPopup);
        ViewGroup list = (ViewGroup) browser.suggestionPopup.container.findViewById(R.id.suggestion_list);
        URLSuggestionView row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof URLSuggestionView) {
                row = (URLSuggestionView) list.getChildAt(i);
            }
        }
        TextView title = (TextView) row.findViewById(R.id.suggestion_title);
        assertEquals("example.com/page", title.getText().toString());

        row.performClick();
        idle(2000);
        assertEquals("http://example.com/page", activeUrl(browser));
        assertFalse(browser.omniBar.getUrlField().hasFocus());
    }

    @Test
    public void thePickedEngineSearchesTheTextAndTheNextSearches() {
        BrowserActivity browser = startBrowser();
        edit(browser, "cats");
        browser.omniBar.menuButton.performClick();
        idle(1000);
        ViewGroup menu = (ViewGroup) browser.findViewById(R.id.search_engine_menu_list);
        View google = null;
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView name = (TextView) menu.getChildAt(i).findViewById(R.id.search_engine_title);
            if (name != null && "Google".contentEquals(name.getText())) {
                google = menu.getChildAt(i);
            }
        }
        google.performClick();
        idle(2000);
        assertEquals("https://www.google.com/search?q=cats", activeUrl(browser));
        assertEquals("Google", ThemeRegistry.getInstance().selected.getName());

        enter(edit(browser, "two words"));
        assertEquals("https://www.google.com/search?q=two+words", activeUrl(browser));
        enter(edit(browser, "example.com"));
        assertEquals("http://example.com", activeUrl(browser));

        // The core keeps the list: an added engine joins it, a removed one leaves it, and the
        // selection falls back to the core's.
        ThemeRegistry engines = ThemeRegistry.getInstance();
        int before = engines.getCount();
        ThemeRegistry.addEntry("Example", "https://example.org/find?q=%s", null);
        ThemeItem added = engines.getItemAt(before);
        assertEquals("Example", added.getName());
        engines.setSelected(added);
        enter(edit(browser, "two words"));
        assertEquals("https://example.org/find?q=two+words", activeUrl(browser));
        ThemeRegistry.removeEntry(added);
        assertEquals(before, engines.getCount());
        assertTrue(added.isRemoved());
        assertEquals("DuckDuckGo", engines.selected.getName());
    }
}
