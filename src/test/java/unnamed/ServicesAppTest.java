/*
 * Starts the app through the driver's launcher or browser controller and checks the services
 * around the browser: the install-referrer broadcast, the user agent, system broadcasts on the
 * event bus, media notifications and the headset button, links from other apps, and the crash
 * handler with its content provider. Broadcasts go through the application and are followed by a
 * 500 ms idle so receivers have run before the asserts. Private state is reset or read through
 * reflection, and the native core's calls are observed through its shadows.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.KeyEvent;

import com.opera.android.MiniActivity;
import com.opera.android.browser.BrowserFragment;
import com.opera.android.mini.R;
import com.opera.android.net.VersionInfo;

import driver.AppStart;
import driver.AppTestRunner;
import nativecore.ShadowBrowserViewController;
import nativecore.ShadowNativeBreakpadReporter;
import nativecore.ShadowNetworkChangeNotifier;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;

/** Broadcasts, media notifications and crash reporting, in the app started as a user starts it. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ServicesAppTest {
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void idle() {
        AppStart.idle(500);
    }

    private static Activity launch() {
        return AppStart.launcher().get();
    }

    private static ActivityController<MiniActivity> startBrowser() {
        return AppStart.browser();
    }

    private static void send(Intent intent) {
        // Each broadcast is followed by the idle so its receivers have run before the caller
        // asserts.
        app().sendBroadcast(intent);
        idle();
    }

    @Test
    public void anInstallReferrerIsKeptAndSignalsItsStage() throws Exception {
        launch();
        // The stages are kept by the class across this class's tests; in a fresh process, with
        // the intro not yet accepted, this one is not raised.
        Field stages = AdScheduler.class.getDeclaredField("stages");
        stages.setAccessible(true);
        // Clears only bit 256 of the static field through reflection, leaving the others, so the
        // assert that follows starts from the unraised state.
        stages.setInt(null, stages.getInt(null) & ~256);
        assertFalse(AdScheduler.isScheduled(256));
        send(new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source=store&utm_campaign=spring"));
        // The referrer extra is stored as it came, under the install_referrer setting.
        assertEquals("utm_source=store&utm_campaign=spring", AppSettings.getInstance().getString("install_referrer"));
        assertTrue(AdScheduler.isScheduled(256));

        // A broadcast without a referrer keeps the one stored.
        send(new Intent("com.android.vending.INSTALL_REFERRER"));
        assertEquals("utm_source=store&utm_campaign=spring", AppSettings.getInstance().getString("install_referrer"));
    }

    @Test
    public void theUserAgentCarriesTheProductNameAndVersionThatTheCoreGives() {
        startBrowser();
        String agent = ServiceLocator.getDialogManager().getUserAgent();
        // The agent is the assert's message, so a failure shows the agent that was built.
        assertTrue(agent, agent != null && agent.endsWith(VersionInfo.getProductNameAndVersion()));
    }

    /** Hears what the bus carries, as the app's subscribers do. */
    public static final class ContextEvents {
        /**
         * Actions in the order their events arrived; the test compares the list after
         * unregistering.
         */
        final List<String> actions = new ArrayList<>();

        @Subscribe
        public void onContextEvent(ContextEvent event) {
            actions.add(event.intent.getAction());
        }
    }

    @Test
    public void systemBroadcastsReachTheBrowser() {
        MiniActivity browser = startBrowser().get();

        ContextEvents events = new ContextEvents();
        // Registered before the broadcasts so the subscriber hears them.
        EventBus.register(events);
        send(new Intent(Intent.ACTION_LOCALE_CHANGED));

        // screenOffSince is set above zero on screen off and back to zero on screen on.
        NightModeController nightMode = ((BrowserActivity) browser).browserReceiverHolder;
        send(new Intent(Intent.ACTION_SCREEN_OFF));
        assertTrue(nightMode.screenOffSince > 0);
        send(new Intent(Intent.ACTION_SCREEN_ON));
        assertEquals(0, nightMode.screenOffSince);

        // A configuration change gives the feed the app's name in the new configuration.
        DiscoverSdk.appName = "Old name";
        send(new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
        assertEquals(browser.getString(R.string.app_name), DiscoverSdk.appName);
        EventBus.unregister(events);
        // Only the locale and configuration actions reached the bus; the screen broadcasts sent
        // while registered did not.
        assertEquals(Arrays.asList(Intent.ACTION_LOCALE_CHANGED, Intent.ACTION_CONFIGURATION_CHANGED), events.actions);

        // The core asked to hear of network changes as it started: a connectivity change reaches it.
        send(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // After the connectivity broadcast the shadow holds three signals, in the order type,
        // network and ip.
        assertEquals(3, ShadowNetworkChangeNotifier.signals.size());
        assertTrue(ShadowNetworkChangeNotifier.signals.get(0).startsWith("type "));
        assertTrue(ShadowNetworkChangeNotifier.signals.get(1).startsWith("network "));
        assertEquals("ip", ShadowNetworkChangeNotifier.signals.get(2));
    }

    @SuppressWarnings("unchecked")
    private static Set<Tab> suspended(BrowserFragment fragment) throws Exception {
        // Reads the fragment's private activeTabs set through reflection; the tests treat it as
        // the tabs their media actions have suspended.
        Field field = BrowserFragment.class.getDeclaredField("activeTabs");
        field.setAccessible(true);
        return (Set<Tab>) field.get(fragment);
    }

    /** The page engine tells the tab's media state, as its callback does. */
    private static void mediaState(BrowserFragment fragment, TabController tab, int state) {
        ((ShadowBrowserViewController) Shadow.extract(tab.getController())).reportMedia(state);
        idle();
    }

    private static Notification mediaNotification(TabController tab) {
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are looked up by the tag "MediaNotifier" and the tab's key as id, so a tab
        // has at most one.
        return shadowOf(manager).getNotification("MediaNotifier", tab.getTabKey());
    }

    @Test
    public void aPlayingTabGetsANotificationWhoseActionsSuspendAndResumeIt() throws Exception {
        ActivityController<MiniActivity> controller = startBrowser();
        BrowserFragment fragment = controller.get().getBrowserFragment();
        TabController playing = (TabController) fragment.getActiveTab();
        ((BrowserActivity) controller.get()).navigate(ViewModeConstants.MODE_FULL, "http://example.com/", AdEventType.USER);
        idle();
        assertEquals(2, fragment.getTabCount());
        assertFalse(playing.isActive());

        mediaState(fragment, playing, TabDefaults.PLAYING);
        // While the browser is in front there is no notification; leaving it shows one.
        assertNull(mediaNotification(playing));
        // Pausing the activity counts as leaving the browser.
        controller.pause();
        idle();
        Notification notification = mediaNotification(playing);
        assertNotNull(notification);
        assertEquals(android.R.drawable.ic_media_play, notification.icon);
        assertEquals("Page media", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));

        // Sending the content intent suspends the playing tab, so it is the only one in the set.
        notification.contentIntent.send();
        idle();
        assertEquals(Collections.singleton(playing), suspended(fragment));

        // After the PRIVATE state the notification shows the pause drawable, and sending its
        // intent resumes the tab and empties the set.
        mediaState(fragment, playing, TabDefaults.PRIVATE);
        notification = mediaNotification(playing);
        assertEquals(android.R.drawable.ic_media_pause, notification.icon);
        notification.contentIntent.send();
        idle();
        assertTrue(suspended(fragment).isEmpty());

        // Media ended: the notification goes.
        mediaState(fragment, playing, TabDefaults.NORMAL);
        assertNull(mediaNotification(playing));

        // The selected tab's notification selects it again, as another tab is selected since.
        TabController other = (TabController) fragment.getActiveTab();
        mediaState(fragment, other, TabDefaults.PLAYING);
        android.app.PendingIntent activate = mediaNotification(other).contentIntent;
        // Another tab is selected before the notification is sent.
        fragment.showTab(playing);
        activate.send();
        // The notification starts an activity; delivering that intent to the running controller is
        // what selects the tab again.
        AppStart.deliver(controller, shadowOf(app()).getNextStartedActivity());
        assertSame(other, fragment.getActiveTab());
    }

    @Test
    public void aLinkFromAnotherAppOpensInATabAtTheFirstStartAndWhileTheBrowserRuns() {
        // Android gives the link to the launcher, as the manifest asks.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/a"));
        assertEquals(com.opera.mini.android.Browser.class.getName(), app().getPackageManager()
                .resolveActivity(link, android.content.pm.PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        // The launcher is started with the link as its intent, as the system would start it.
        Activity launcher = AppStart.follow(new Intent(link).setClass(app(), com.opera.mini.android.Browser.class),
                com.opera.mini.android.Browser.class).get();
        // On the first start the launcher shows a continue button, and its click starts the
        // browser with the link.
        launcher.findViewById(R.id.continue_button).performClick();
        idle();
        ActivityController<MiniActivity> controller = AppStart.follow(shadowOf(launcher).getNextStartedActivity(), MiniActivity.class);
        BrowserFragment fragment = controller.get().getBrowserFragment();
        assertEquals(1, fragment.getTabCount());
        assertEquals("http://example.com/a", fragment.getActiveTab().getUrl());

        // setData changes the same intent; delivered to the running browser, the new link opens in
        // a second tab.
        AppStart.deliver(controller, link.setData(Uri.parse("http://example.com/b")));
        assertEquals(2, fragment.getTabCount());
        assertEquals("http://example.com/b", fragment.getActiveTab().getUrl());
    }

    private static void headsetHook() {
        // A press is a down and then an up, each in its own broadcast.
        send(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK)));
        send(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK)));
    }

    @Test
    public void theHeadsetButtonSuspendsAndResumesMediaTabs() throws Exception {
        BrowserFragment fragment = startBrowser().get().getBrowserFragment();
        TabController tab = (TabController) fragment.getActiveTab();
        headsetHook();
        // With no media reported the button suspends nothing.
        assertTrue(suspended(fragment).isEmpty());

        mediaState(fragment, tab, TabDefaults.PRIVATE);
        headsetHook();
        // With the tab in the PRIVATE state the button suspends it; PLAYING and another press
        // resume it.
        assertEquals(Collections.singleton(tab), suspended(fragment));
        mediaState(fragment, tab, TabDefaults.PLAYING);
        headsetHook();
        assertTrue(suspended(fragment).isEmpty());

        // With no media left the button is let go.
        mediaState(fragment, tab, TabDefaults.PRIVATE);
        // Going to NORMAL ends the media, so the next press suspends nothing.
        mediaState(fragment, tab, TabDefaults.NORMAL);
        headsetHook();
        assertTrue(suspended(fragment).isEmpty());
    }

    /** Stands for the handler the platform had before the app put its own. */
    static final class PreviousHandler implements Thread.UncaughtExceptionHandler {
        /**
         * Keeps the throwable handed on to this handler for the test to compare.
         */
        Throwable caught;

        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            caught = throwable;
        }
    }

    @Test
    public void anUncaughtExceptionIsReportedAndChainedToThePreviousHandler() throws Exception {
        startBrowser();
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        // Starting the browser installs the crash handler as the default handler for uncaught
        // exceptions.
        assertTrue(installed instanceof CrashHandler);
        CrashHandler crashHandler = (CrashHandler) installed;
        // Native Breakpad was told where dumps go, the same place the Java reports go.
        assertNotNull(crashHandler.reporter);
        assertTrue(ShadowNativeBreakpadReporter.calls.contains("initBreakpad " + crashHandler.getDumpDir()));
        assertEquals(new File(app().getCacheDir(), "crash_dumps"), crashHandler.getDumpDir());
        PreviousHandler previous = new PreviousHandler();
        // The handler's previous one is replaced, so the chained call is recorded here.
        crashHandler.previousHandler = previous;

        final RuntimeException crash = new IllegalStateException("boom");
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                throw crash;
            }
        });
        // The exception goes uncaught on a new thread and so reaches the default handler; join
        // waits until the handler has run.
        thread.start();
        thread.join();

        assertSame(crash, previous.caught);
        File[] reports = crashHandler.getDumpDir().listFiles();
        // The dump directory holds exactly one report, which names the exception's class and
        // message.
        assertEquals(1, reports.length);
        String report = new String(Files.readAllBytes(reports[0].toPath()), "UTF-8");
        assertTrue(report.contains("IllegalStateException: boom"));
    }

    private static String extra(int row) {
        // Each extra is addressed by a row number in the provider's path; the value is the first
        // column of the first row.
        Cursor cursor = app().getContentResolver().query(
                Uri.parse("content://" + app().getPackageName() + ".crashhandler/" + row), null, null, null, null);
        cursor.moveToFirst();
        String value = cursor.getString(0);
        cursor.close();
        return value;
    }

    @Test
    public void theCrashExtrasProviderAnswersWithTheExtrasTheAppSets() {
        startBrowser();
        // A typed navigation posted on the bus becomes a breadcrumb.
        EventBus.post(new NavigationRequest("http://example.com/", AdEventType.TYPED));
        idle();

        // Row 3 holds breadcrumbs joined by "<-": the first starts with navigate and the last with
        // "<unknown> (".
        String[] crumbs = extra(3).split("<-");
        assertTrue(crumbs[0], crumbs[0].startsWith("navigate "));
        assertTrue(crumbs[crumbs.length - 1].startsWith("<unknown> ("));
        assertEquals(ActivityHelper.getAbiName(), extra(10));
        assertEquals(AppSettings.getInstance().getString("installation_id"), extra(8));
        assertFalse(extra(8).isEmpty());
        // One launch, counted once.
        assertEquals("1", extra(5));
        assertEquals("<unknown>", extra(1));
        // No extra has row 11, so the query gives null.
        assertNull(app().getContentResolver().query(
                Uri.parse("content://" + app().getPackageName() + ".crashhandler/11"), null, null, null, null));
    }
}
