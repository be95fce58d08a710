package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.opera.android.MiniActivity;
import com.opera.android.mini.R;
import com.opera.mini.android.Browser;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import driver.AppTestRunner;
import driver.FileServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Downloads from a local server, in the app started as a user starts it. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DownloadsTest {
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();
    private FileServer server;

    @Before
    public void startServer() throws Exception {
        server = new FileServer(0);
    }

    /** The activities end with the test; downloads left in the list are dropped with their files. */
    @After
    public void closeActivities() {
        idle();
        for (Download download : new ArrayList<Download>(downloads())) {
            ServiceLocator.getNetworkManager().pauseDownload(download);
        }
        for (ActivityController<?> controller : STARTED) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        STARTED.clear();
        EventBus.unregisterChannel(EventChannel.Main);
        BrowserViewController.clearPendingTouchCallback();
        server.stop();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @SuppressWarnings("unchecked")
    private static List<Download> downloads() {
        return (List<Download>) ServiceLocator.getNetworkManager().downloads;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Idles the main looper until the download reaches state, for up to 10 s of real time. */
    private static void awaitState(Download download, int state) throws InterruptedException {
        for (int i = 0; i < 200 && download.getState() != state; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(state, download.getState());
    }

    private static ActivityController<MiniActivity> startBrowser() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        ActivityController<Browser> launcher = Robolectric.buildActivity(Browser.class, intent);
        STARTED.add(launcher);
        launcher.setup();
        idle();
        launcher.get().findViewById(R.id.continue_button).performClick();
        idle();
        Intent main = shadowOf(launcher.get()).getNextStartedActivity();
        ActivityController<MiniActivity> browser = Robolectric.buildActivity(MiniActivity.class, main);
        STARTED.add(browser);
        browser.setup();
        idle();
        return browser;
    }

    /** Opens url as the omnibar does; a file brings up the download dialog. */
    private static void open(String url) {
        EventBus.post(new NavigationRequest(url, AdEventType.USER, true));
        idle();
    }

    private static byte[] served(long from, long size) {
        byte[] bytes = new byte[(int) (size - from)];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = FileServer.byteAt(from + i);
        }
        return bytes;
    }

    @Test
    public void aConfirmedFileIsFetchedIntoTheDownloadFolderWithItsNotification() throws Exception {
        ActivityController<MiniActivity> browser = startBrowser();
        open(server.base() + "/one.zip?size=50000");
        TextView name = (TextView) browser.get().findViewById(R.id.file_name_input);
        assertEquals("one.zip", name.getText().toString());

        browser.get().findViewById(R.id.save_button).performClick();
        idle();
        assertEquals(app().getString(R.string.download_started), ShadowToast.getTextOfLatestToast());
        Download download = downloads().get(0);
        awaitState(download, DownloadKind.COMPLETED);
        File folder = new File(AppSettings.getSettings().getString("downloads_location"));
        assertEquals(new File(folder, "one.zip"), download.file);
        assertArrayEquals(served(0, 50000), Files.readAllBytes(download.file.toPath()));

        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("one.zip", String.valueOf(shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE)));
    }

    @Test
    public void cancellingTheDialogDropsTheDownload() {
        ActivityController<MiniActivity> browser = startBrowser();
        open(server.base() + "/two.zip?size=5000");
        assertNotNull(browser.get().findViewById(R.id.file_name_input));
        browser.get().findViewById(R.id.cancel_button).performClick();
        idle();
        assertTrue(downloads().isEmpty());
        assertFalse(new File(AppSettings.getSettings().getString("downloads_location"), "two.zip").exists());
    }

    @Test
    public void aPageIsNotADownload() {
        ActivityController<MiniActivity> browser = startBrowser();
        open(server.base() + "/page.html");
        assertEquals(null, browser.get().findViewById(R.id.file_name_input));
        assertTrue(downloads().isEmpty());
    }

    @Test
    public void theNotificationShowsTheListWhileRunningAndOpensTheFileOnceDone() throws Exception {
        ActivityController<MiniActivity> browser = startBrowser();
        open(server.base() + "/three.zip?size=40000&rate=20000");
        browser.get().findViewById(R.id.save_button).performClick();
        Download download = downloads().get(0);
        awaitState(download, DownloadKind.IN_PROGRESS);
        for (int i = 0; i < 40 && download.downloadedBytes == 0; i++) {
            Thread.sleep(50);
            idle();
        }

        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Intent tap = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals("com.opera.android.action.SHOW_DOWNLOADS", tap.getAction());
        browser.newIntent(tap);
        idle();
        View list = browser.get().findViewById(R.id.downloads_list);
        assertNotNull(list);
        assertEquals("three.zip", ((TextView) list.findViewById(R.id.download_title)).getText().toString());

        awaitState(download, DownloadKind.COMPLETED);
        shadowOf(manager).getAllNotifications().get(0).contentIntent.send();
        idle();
        Intent view = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(download.file), view.getData());
        assertEquals("application/zip", view.getType());
    }

    @Test
    public void aRowPausesResumesAndOpensItsDownload() throws Exception {
        ActivityController<MiniActivity> browser = startBrowser();
        open(server.base() + "/four.zip?size=60000&rate=30000");
        browser.get().findViewById(R.id.save_button).performClick();
        Download download = downloads().get(0);
        awaitState(download, DownloadKind.IN_PROGRESS);
        browser.get().showNotification(download);
        idle();
        android.widget.ListView list = (android.widget.ListView) browser.get().findViewById(R.id.downloads_list);
        View row = list.getChildAt(1);
        list.performItemClick(row, 1, list.getItemIdAtPosition(1));
        idle();
        View primary = row.findViewById(R.id.download_primary_button);
        assertEquals(View.VISIBLE, ((View) primary.getParent()).getVisibility());

        primary.performClick();
        idle();
        assertEquals(DownloadKind.PAUSED, download.getState());
        primary.performClick();
        awaitState(download, DownloadKind.COMPLETED);
        primary.performClick();
        idle();
        assertEquals(Intent.ACTION_VIEW, shadowOf(app()).getNextStartedActivity().getAction());
    }

    @Test
    public void pauseKeepsTheBytesAndResumeFetchesOnlyTheRest() throws Exception {
        startBrowser();
        File file = new File(app().getCacheDir(), "slow.bin");
        HttpDownload download = new HttpDownload(server.base() + "/slow.bin?size=60000&rate=40000", file,
                "application/octet-stream", -1);
        download.start(false);
        awaitState(download, DownloadKind.IN_PROGRESS);
        Thread.sleep(400);
        download.cancel(true);
        assertEquals(DownloadKind.PAUSED, download.getState());
        assertTrue(download.isStopping());
        idle();
        long kept = file.length();
        assertTrue("kept " + kept, kept > 0 && kept < 60000);

        download.pause(true);
        awaitState(download, DownloadKind.COMPLETED);
        assertArrayEquals(served(0, 60000), Files.readAllBytes(file.toPath()));
    }

    @Test
    public void aFailedDownloadIsRetried() throws Exception {
        startBrowser();
        File file = new File(app().getCacheDir(), "gone.bin");
        HttpDownload download = new HttpDownload(server.base() + "/gone.bin?status=404", file, null, -1);
        download.start(false);
        awaitState(download, DownloadKind.FAILED);
        assertFalse(download.canResume());

        download.pause(true);
        awaitState(download, DownloadKind.FAILED);
    }

    @Test
    public void aTakenNameIsNumbered() throws Exception {
        startBrowser();
        File folder = app().getCacheDir();
        assertTrue(new File(folder, "a.zip").createNewFile());
        assertEquals(new File(folder, "a (1).zip"), HttpDownloadManager.uniqueFile(folder, "a.zip"));
        assertEquals("b.tar", HttpDownloadManager.nameFromUrl("http://h/x/b.tar?q=1#f"));
    }
}
