/*
 * Drives the start page's news feed against a local news server loaded from the news.tsv resource,
 * whose URL the app reads from a system property. Each test starts the browser through AppStart,
 * waits on DiscoverSdk's item count, then acts on real views (spinner, settings grid, country
 * picker, taps) and checks the feed, stored AppSettings values, server clicks or attribution
 * events. The server lives only for one test, between startServer and stopServer. find and tap are
 * the view-walking and touch helpers the tests share.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.opera.android.MiniActivity;
import com.opera.android.mini.R;
import com.opera.mini.android.Browser;

import driver.AppStart;
import driver.AppTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import nativecore.ShadowDiscoverSdk;
import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** The news feed on the start page, served by the news server's stand-in, its ad slots and attribution. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiscoverTest {
    private NewsServer server;

    @Before
    public void startServer() throws Exception {
        // Reads the feed's rows, one string per line, from the classpath resource and passes them
        // as a list to the server.
        List<String> lines = new BufferedReader(new InputStreamReader(
                getClass().getResourceAsStream("/news.tsv"), StandardCharsets.UTF_8)).lines().collect(Collectors.toList());
        server = NewsServer.start(0, lines);
        // Set before any test starts the browser, so the app's feed requests go to this server;
        // stopServer clears it so no later test inherits it.
        System.setProperty("news.server.url", server.url());
    }

    @After
    public void stopServer() {
        System.clearProperty("news.server.url");
        server.stop();
    }

    @Test
    public void theFeedLoadsWithoutAdsAndATapOpensAnArticleWhoseClickTheServerGets() {
        MiniActivity browser = AppStart.browser().get();
        // 17 is the size of the default top-stories feed the server answers with; the later counts
        // (3, 15, 12, 2) are the other feeds it serves.
        AppStart.waitFor(() -> DiscoverSdk.getItemCount() == 17);
        // The ad slots asked the ad manager, which had no ad to give: the feed shows none.
        AdManager ads = DiscoverSdk.getAdManager();
        // A positive private request counter shows the ad slots did ask, so the empty ad list
        // below means no ad was returned rather than none requested.
        assertTrue((Integer) ReflectionHelpers.getField(ads, "requestIndex") > 0);
        assertTrue(ads.ads.isEmpty());
        for (int i = 0; i < DiscoverSdk.getItemCount(); i++) {
            assertFalse(DiscoverSdk.isAd(DiscoverSdk.getItem(i).key));
        }

        // The start page's view that draws the feed and takes its touches.
        View feed = find(browser.findViewById(R.id.start_page_content), v -> v instanceof ContentMeasureView
                && ((SectionHolder) ReflectionHelpers.getField(v, "holder")).section instanceof DiscoverController);
        // Window coordinates of the feed view; item bounds from DiscoverSdk are relative to it, so
        // the two are added before sampling pixels or tapping.
        int[] at = new int[2];
        feed.getLocationInWindow(at);
        Rect first = DiscoverSdk.getBounds(DiscoverSdk.getItem(0).key);
        // The separator between two articles covers none of the first one's bottom.
        View window = browser.getWindow().getDecorView();
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(window.getWidth(), window.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888);
        window.draw(new android.graphics.Canvas(shot));
        // Samples a point 20 px left of the first item's right edge and 4 px above its bottom; a
        // separator drawn over that row would make it non-white.
        assertEquals(android.graphics.Color.WHITE, shot.getPixel(at[0] + first.right - 20, at[1] + first.bottom - 4));
        // Taps the centre of the first item, which opens the article and makes the app report the
        // click to the server.
        tap(browser, at[0] + first.centerX(), at[1] + first.centerY());

        // The click reaches the server on its own threads, so the test polls rather than asserting
        // at once.
        AppStart.waitFor(() -> !server.clicks().isEmpty());
        // Exactly one click is recorded, in the server's own string form.
        assertEquals(Collections.singletonList("4 top"), server.clicks());
        assertEquals("https://courier.example.com/top/1",
                ((TextView) browser.findViewById(R.id.url_field)).getText().toString());
    }

    @Test
    public void aCategoryARemovedCategoryAndACountryReloadTheFeedAndAreKept() throws Exception {
        MiniActivity browser = AppStart.browser().get();
        AppStart.waitFor(() -> DiscoverSdk.getItemCount() == 17);
        // Offline, the category's feed waits for the network to come back.
        AppStart.network(-1);
        ((Spinner) browser.findViewById(R.id.category_spinner)).setSelection(2);
        // Real sleep gives any request from the category change time to start; with no network the
        // count must still be the old 17.
        Thread.sleep(300);
        AppStart.idle(500);
        assertEquals(17, DiscoverSdk.getItemCount());
        AppStart.network(ConnectivityManager.TYPE_WIFI);
        // Coming back online lets the pending category load finish with its 3 items.
        AppStart.waitFor(() -> DiscoverSdk.getItemCount() == 3);
        // Spinner position 2 is stored by id, not by position.
        assertEquals("sports", AppSettings.getInstance().getString("discover_selected_category"));

        // In the category settings Science is removed: the top stories are without it.
        browser.findViewById(R.id.settings_button).performClick();
        AppStart.idle(500);
        GridView grid = browser.findViewById(R.id.category_grid);
        // Clicking position 2 in the category grid toggles that category off; the stored set holds
        // just its id.
        grid.performItemClick(grid.getChildAt(2), 2, 0);
        assertEquals(Collections.singleton("science"), AppSettings.getInstance().getSet("discover_removed_category_list"));
        android.widget.ImageView on = grid.getChildAt(0).findViewById(R.id.category_icon);
        android.widget.ImageView off = grid.getChildAt(2).findViewById(R.id.category_icon);
        // Both icons are drawn; only the removed one carries a colour filter.
        assertTrue("the icons show which are on", on.getDrawable() != null && off.getDrawable() != null
                && on.getColorFilter() == null && off.getColorFilter() != null);
        browser.onBackPressed();
        AppStart.idle(500);
        ((Spinner) browser.findViewById(R.id.category_spinner)).setSelection(0);
        // Back on top stories the feed reloads without Science's items: 17 becomes 15.
        AppStart.waitFor(() -> DiscoverSdk.getItemCount() == 15);

        // The country: Germany.
        browser.findViewById(R.id.settings_button).performClick();
        AppStart.idle(500);
        browser.findViewById(R.id.country_button).performClick();
        AppStart.idle(500);
        CountryPickerDialog picker = null;
        // Scans all fragments and keeps the last CountryPickerDialog it meets.
        for (android.support.v4.app.Fragment fragment : browser.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CountryPickerDialog) {
                picker = (CountryPickerDialog) fragment;
            }
        }
        find(picker.getView(), v -> v instanceof TextView && "Germany".equals(((TextView) v).getText().toString()))
                .performClick();
        // The country change reloads the feed; the first item's click URL prefix tells the German
        // feed apart from the others.
        AppStart.waitFor(() -> DiscoverSdk.getItemCount() == 3 && DiscoverSdk.getClickUrl(DiscoverSdk.getItem(0).handleId)
                .startsWith("https://morgenblatt"));
        assertEquals("de", AppSettings.getInstance().getString("discover_selected_country"));
        // Choosing Germany sets both the country and the language to "de".
        assertEquals("de", AppSettings.getInstance().getString("discover_selected_language"));
    }

    @Test
    public void theChosenCountryAndCategoryAreTheFeedsAfterARestart() {
        ActivityController<MiniActivity> first = AppStart.browser();
        AppStart.waitFor(() -> DiscoverSdk.getItemCount() == 17);
        // The country as the picker keeps it, then the News category.
        AppSettings.getInstance().putString("discover_selected_country", "gb");
        // Writes the two settings directly, with the values the picker would store, instead of
        // going through the dialog.
        AppSettings.getInstance().putString("discover_selected_language", "en");
        ((Spinner) first.get().findViewById(R.id.category_spinner)).setSelection(1);
        // Position 1 is the News category, 12 items for the default country.
        AppStart.waitFor(() -> DiscoverSdk.getItemCount() == 12);

        // A new process: the activity and the core's memory are gone, the core's cache is kept.
        first.pause().stop().destroy();
        // Clears the native core's in-memory state, leaving only what was persisted.
        ShadowDiscoverSdk.reset();
        MiniActivity browser = AppStart.follow(new Intent(RuntimeEnvironment.getApplication(), MiniActivity.class),
                MiniActivity.class).get();
        // The restarted app must load the News feed of the stored country (2 items, herald links)
        // without any user action.
        AppStart.waitFor(() -> DiscoverSdk.getItemCount() == 2
                && DiscoverSdk.getClickUrl(DiscoverSdk.getItem(0).handleId).startsWith("https://herald"));
        assertEquals("news", DiscoverSdk.getSelectedCategoryId());
        Spinner categories = browser.findViewById(R.id.category_spinner);
        // The spinner shows the restored category by its title.
        assertEquals("News", ((CategoryItem) categories.getSelectedItem()).title);
    }

    @Test
    public void anAttributionDeepLinkIsSentAndNoAdvertisingIdIsRead() {
        AppStart.browser();
        // The attribution deep link's host is the app's package name plus ".adx".
        String host = RuntimeEnvironment.getApplication().getPackageName() + ".adx";
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("adx://" + host + "?ADXID=campaign7"));
        // The link is delivered to the launcher activity, which starts the main activity; the next
        // line follows that start.
        Browser launcher = AppStart.follow(link, Browser.class).get();
        AppStart.follow(org.robolectric.Shadows.shadowOf(launcher).getNextStartedActivity(), MiniActivity.class);

        List<String[]> events = AdxAttributionService.getInstance(RuntimeEnvironment.getApplication()).getEvents();
        String[] last = events.get(events.size() - 1);
        // The newest recorded event carries the deep-link type and the ADXID value from the link.
        assertEquals("DeepLinkLaunch campaign7", last[0] + " " + last[1]);
        assertNotNull(AdvertisingIdClient.instance);
        // The client exists but its id was never read, so it still holds the placeholder value.
        assertEquals("VALUE_NOT_DEFINED", AdvertisingIdClient.instance.advertisingId);
    }

    /** The first view in the tree that matches. */
    private static View find(View view, Predicate<View> match) {
        // Depth-first, pre-order: a matching parent wins over its children, and earlier children
        // over later ones; null when nothing in the tree matches.
        if (match.test(view)) {
            return view;
        }
        // The instanceof check runs before each cast, so a leaf view ends the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void tap(MiniActivity browser, float x, float y) {
        View root = browser.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        // Down and up share one down time and point, 50 ms apart, which the view system treats as
        // a tap rather than a long press or drag.
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the looper so the click handler and what it starts run before the caller checks
        // results.
        AppStart.idle(500);
    }

    /** Runs the main looper while the server answers on its threads, until the condition holds. */}
