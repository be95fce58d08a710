package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.opera.android.MiniActivity;
import com.opera.android.mini.R;
import com.opera.android.sync.NativeSyncManager;

import driver.AppStart;
import driver.AppTestRunner;

import nativecore.ShadowNativeSyncManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;

/** Account, sign-in and sync, from the app's start as a user goes. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SyncTest {
    private static void idle() {
        AppStart.idle(1000);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void type(MiniActivity browser, int id, String text) {
        TextView field = (TextView) browser.findViewById(id);
        field.requestFocus();
        field.setText(text);
        idle();
    }

    /** Opens sign-up (or sign-in) from the settings' account row. */
    private static void openAccountForm(MiniActivity browser, int modeButton) {
        SettingsTest.openSettings(browser).findViewById(R.id.sync_account_row).performClick();
        idle();
        browser.findViewById(modeButton).performClick();
        idle();
    }

    private static void signUp(MiniActivity browser, String name, String password) {
        openAccountForm(browser, R.id.account_mode_two_button);
        type(browser, R.id.username_field, name);
        type(browser, R.id.password_field, password);
        browser.findViewById(R.id.submit_button).performClick();
        idle();
    }

    private static void pressEnter(MiniActivity browser, int id) {
        View field = browser.findViewById(id);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    private static void signIn(MiniActivity browser, String name, String password) {
        openAccountForm(browser, R.id.account_mode_one_button);
        type(browser, R.id.username_field, name);
        type(browser, R.id.password_field, password);
        browser.findViewById(R.id.submit_button).performClick();
        idle();
    }

    /** Types the URL in the omnibar and presses Enter; the page loads. */
    private static void visit(MiniActivity browser, String url) {
        type(browser, R.id.url_field, url);
        pressEnter(browser, R.id.url_field);
    }

    /** The colour drawn at the middle of the account row's icon. */
    private static int accountIcon(View settings) {
        View icon = settings.findViewById(R.id.dialog_header_image);
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(icon.getWidth(), icon.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888);
        icon.draw(new android.graphics.Canvas(shot));
        return shot.getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
    }

    @Test
    public void signingUpFromSettingsLogsInAndTheRowShowsTheAccount() {
        MiniActivity browser = AppStart.browser().get();
        int signedOut = accountIcon(SettingsTest.openSettings(browser));
        signUp(browser, "me@example.com", "longenough1");
        assertEquals(1, NativeSyncManager.getStatus());
        assertNull(browser.findViewById(R.id.username_field));
        View settings = SettingsTest.openSettings(browser);
        assertEquals("Synchronization on", text(settings, R.id.overflow_title));
        assertEquals("me@example.com", text(settings, R.id.overflow_description));
        int signedIn = accountIcon(settings);
        assertTrue("the icon shows, signed in or out", signedOut != android.graphics.Color.WHITE
                && signedIn != android.graphics.Color.WHITE && signedIn != signedOut);
    }

    @Test
    public void theFormChecksNamesAndPasswordsAndTheAccountsCheckNames() {
        MiniActivity browser = AppStart.browser().get();
        openAccountForm(browser, R.id.account_mode_two_button);
        type(browser, R.id.username_field, "me@example.com");
        type(browser, R.id.password_field, "short");
        pressEnter(browser, R.id.password_field);
        assertEquals("Password is too short", text(browser.getWindow().getDecorView(), R.id.error_text));
        assertFalse(browser.findViewById(R.id.submit_button).isEnabled());
        type(browser, R.id.password_field, "longenough1");
        assertTrue(browser.findViewById(R.id.submit_button).isEnabled());

        // A name that isn't e-mail-like is refused for sign-up on leaving the field.
        type(browser, R.id.username_field, "me");
        type(browser, R.id.password_field, "longenough1");
        assertEquals("Invalid username or email address",
                text(browser.getWindow().getDecorView(), R.id.error_text));
        browser.onBackPressed();
        idle();
        browser.onBackPressed();
        idle();
        browser.onBackPressed();
        idle();

        // Sign-in takes a name of 3 or more; "ab" is refused.
        openAccountForm(browser, R.id.account_mode_one_button);
        type(browser, R.id.username_field, "ab");
        type(browser, R.id.password_field, "x");
        assertEquals("Invalid username or email address",
                text(browser.getWindow().getDecorView(), R.id.error_text));
    }

    @Test
    public void aTakenNameIsRefusedAndSignInNeedsTheKeptPassword() {
        MiniActivity browser = AppStart.browser().get();
        signUp(browser, "me@example.com", "longenough1");
        SettingsTest.openSettings(browser).findViewById(R.id.sync_account_row).performClick();
        idle();
        browser.findViewById(R.id.sign_out_button).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        idle();
        assertEquals(0, NativeSyncManager.getStatus());
        browser.onBackPressed();
        idle();

        openAccountForm(browser, R.id.account_mode_two_button);
        type(browser, R.id.username_field, "me@example.com");
        type(browser, R.id.password_field, "longenough1");
        assertTrue(text(browser.getWindow().getDecorView(), R.id.error_text)
                .startsWith("This username is taken."));
        browser.onBackPressed();
        idle();
        browser.onBackPressed();
        idle();
        browser.onBackPressed();
        idle();

        signIn(browser, "me@example.com", "wrong-password");
        assertEquals(0, NativeSyncManager.getStatus());
        assertEquals("Wrong email address or password",
                text(browser.getWindow().getDecorView(), R.id.error_text));
        assertTrue("the form keeps its button and its link for another try",
                browser.findViewById(R.id.submit_button).getHeight() > 0
                && browser.findViewById(R.id.forgot_password).getHeight() > 0);
        browser.findViewById(R.id.password_field).requestFocus();
        ((TextView) browser.findViewById(R.id.password_field)).setText("longenough1");
        browser.findViewById(R.id.submit_button).performClick();
        idle();
        assertEquals(1, NativeSyncManager.getStatus());
        assertEquals("me@example.com", SyncController.getSyncAccountId());
    }

    @Test
    public void theOpenTabsAreSyncedAndOneOpensFromTheSyncedTabs() {
        MiniActivity browser = AppStart.browser().get();
        visit(browser, "example.com");
        signUp(browser, "me@example.com", "longenough1");
        browser.onBackPressed();
        idle();
        assertEquals(1, ShadowNativeSyncManager.tabs().size());

        // The synced tabs' view is left with back and with its close button.
        browser.findViewById(R.id.sync_button).performClick();
        idle();
        browser.onBackPressed();
        idle();
        assertNull(browser.findViewById(R.id.synced_list));
        browser.findViewById(R.id.sync_button).performClick();
        idle();
        browser.findViewById(R.id.close_button).performClick();
        idle();
        assertNull(browser.findViewById(R.id.synced_list));

        browser.findViewById(R.id.sync_button).performClick();
        idle();
        android.widget.ListView list = (android.widget.ListView) browser.findViewById(R.id.synced_list);
        assertEquals(1, list.getCount());
        View row = list.getChildAt(0);
        assertEquals("example.com", text(row, R.id.synced_tab_url));
        assertTrue("the title and the URL show within the row", row.findViewById(R.id.synced_tab_title).getHeight() > 0
                && row.findViewById(R.id.synced_tab_url).getBottom() <= row.getHeight());
        int tabs = ShadowNativeSyncManager.tabs().size();
        list.performItemClick(row, 0, 0);
        idle();
        // The synced tab opens in a new tab, which is published in turn.
        assertEquals(tabs + 1, ShadowNativeSyncManager.tabs().size());
        assertEquals("http://example.com", ShadowNativeSyncManager.tabs().get(1).getUrl());
        assertNull(browser.findViewById(R.id.synced_list));
        // The new tab is the last, as in the strip: a page loaded in it is published second.
        visit(browser, "test.org");
        assertEquals("http://example.com", ShadowNativeSyncManager.tabs().get(0).getUrl());
    }

    @Test
    public void signingOutFromTheAccountScreenLogsOut() {
        MiniActivity browser = AppStart.browser().get();
        signUp(browser, "me@example.com", "longenough1");
        SettingsTest.openSettings(browser).findViewById(R.id.sync_account_row).performClick();
        idle();
        assertEquals("me@example.com", text(browser.getWindow().getDecorView(), R.id.username_text));
        browser.findViewById(R.id.sign_out_button).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        idle();
        assertEquals(0, NativeSyncManager.getStatus());
        assertNull(SyncController.getSyncAccountId());
        View settings = browser.findViewById(R.id.settings_content);
        assertEquals("Sign in to synchronize", text(settings, R.id.overflow_title));
    }

    @Test
    public void onceSignedInThePushTokenIsFetchedAndGivenToTheEngine() {
        MiniActivity browser = AppStart.browser().get();
        assertNull(ShadowNativeSyncManager.deviceId());
        signUp(browser, "me@example.com", "longenough1");
        AppStart.idle(2000);
        String token = ServiceLocator.getGcmTokenManager().currentToken;
        assertNotNull(token);
        assertEquals(token, ShadowNativeSyncManager.deviceId());
    }

    @Test
    public void theTokenFetchRetriesUntilTheNetworkIsBack() throws InterruptedException {
        MiniActivity browser = AppStart.browser().get();
        ShadowConnectivityManager network = shadowOf(ServiceLocator.getConnectivityManager());
        android.net.NetworkInfo wifi = ServiceLocator.getConnectivityManager().getActiveNetworkInfo();
        network.setActiveNetworkInfo(null);
        signUp(browser, "me@example.com", "longenough1");
        Thread.sleep(500);
        AppStart.idle(0);
        assertNull(ShadowNativeSyncManager.deviceId());

        network.setActiveNetworkInfo(wifi);
        for (int waited = 0; ShadowNativeSyncManager.deviceId() == null && waited < 10000; waited += 100) {
            Thread.sleep(100);
            AppStart.idle(0);
        }
        assertNotNull(ShadowNativeSyncManager.deviceId());
        assertEquals(ServiceLocator.getGcmTokenManager().currentToken, ShadowNativeSyncManager.deviceId());
    }

    /** Hears the engine's status changes, as the app's subscribers do. */
    public static final class Statuses {
        final java.util.List<Integer> seen = new java.util.ArrayList<>();

        @Subscribe
        public void onStatus(SyncStateEvent event) {
            seen.add(event.state);
        }
    }

    @Test
    public void withNoPushTokenYetANetworkComingBackRunsASyncAtMostHourly() {
        MiniActivity browser = AppStart.browser().get();
        // The push token's fetch hasn't come back: with no token, a network change runs the sync.
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(task -> { });
        signUp(browser, "me@example.com", "longenough1");
        AppStart.idle(3600000);
        Statuses statuses = new Statuses();
        EventBus.register(statuses);
        android.content.Intent change = new android.content.Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
        browser.sendBroadcast(change);
        idle();
        browser.sendBroadcast(change);
        idle();
        EventBus.unregister(statuses);
        assertEquals(java.util.Arrays.asList(3, 1), statuses.seen);
    }

    /** A sync push: the push messaging service delivers it to the app's receiver, which starts the service. */
    private static void push(MiniActivity browser) {
        android.content.Intent push = new android.content.Intent("com.google.android.c2dm.intent.RECEIVE");
        push.putExtra("from", "sync");
        browser.sendBroadcast(push);
        idle();
        com.opera.android.sync.GcmIntentService service = org.robolectric.Robolectric
                .buildService(com.opera.android.sync.GcmIntentService.class,
                        shadowOf(browser.getApplication()).getNextStartedService())
                .create().startCommand(0, 1).get();
        // The service works on its own thread.
        Looper worker = org.robolectric.util.ReflectionHelpers.getField(service, "mServiceLooper");
        shadowOf(worker).idle();
    }

    @Test
    public void aSyncPushSyncsAtOnceInFrontAndWhenTheAppComesBackFromAway() throws InterruptedException {
        org.robolectric.android.controller.ActivityController<MiniActivity> controller = AppStart.browser();
        MiniActivity browser = controller.get();
        signUp(browser, "me@example.com", "longenough1");
        java.io.File marker = new java.io.File(browser.getFilesDir(), ".syncpush");
        Statuses statuses = new Statuses();
        EventBus.register(statuses);
        push(browser);
        AppStart.waitFor(() -> !marker.exists());
        idle();
        EventBus.unregister(statuses);
        assertEquals("the push syncs while the browser is in front", java.util.Arrays.asList(3, 1), statuses.seen);

        controller.pause().stop();
        push(browser);
        Thread.sleep(500);
        idle();
        assertTrue("away, the push waits", marker.exists());
        controller.restart().resume();
        assertEquals(3, NativeSyncManager.getStatus());
        assertFalse(marker.exists());
        idle();
        assertEquals(1, NativeSyncManager.getStatus());
    }

    @Test
    public void statusCodesTellReadyBusyAndStopped() {
        MiniActivity browser = AppStart.browser().get();
        assertFalse(SyncController.isSyncBusy());
        assertFalse(SyncController.isSyncStopped());
        signUp(browser, "me@example.com", "longenough1");
        assertTrue(SyncController.isSyncReady());
        assertTrue(SyncController.isSyncBusy());
        NativeSyncManager.syncAll();
        assertEquals(3, NativeSyncManager.getStatus());
        assertTrue(SyncController.isSyncBusy());
        assertFalse(SyncController.isSyncReady());
        idle();
        assertEquals(1, NativeSyncManager.getStatus());
        NativeSyncManager.error(1, 1, "server error");
        assertTrue(SyncController.isSyncStopped());
        assertFalse(SyncController.isSyncBusy());
        View settings = SettingsTest.openSettings(browser);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.sync_stopped_indicator).getVisibility());
    }
}
