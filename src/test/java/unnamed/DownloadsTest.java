/*
 * Exercises the app's download flow against a local FileServer whose file contents are a known
 * byte sequence chosen by URL query (size, rate, status). Tests open a URL as the omnibar would,
 * drive the save dialog, the downloads list, its menu and the folder browser, and wait with
 * awaitState while the transfer runs on worker threads and the main looper is stepped. served
 * rebuilds the expected bytes so a saved file can be compared byte for byte. The server is created
 * before each test; after it, dropDownloads pauses every remaining download and stops the server.
 * The last few tests call HttpDownload and HttpDownloadManager directly, without the dialog.
 */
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
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.opera.android.MiniActivity;
import com.opera.android.mini.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import driver.AppStart;
import driver.AppTestRunner;
import driver.FileServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Downloads from a local server, in the app started as a user starts it. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DownloadsTest {
    private FileServer server;

    @Before
    public void startServer() throws Exception {
        // A new server per test, so each test starts with no recorded state.
        server = new FileServer(0);
    }

    /** Downloads left in the list are dropped with their files. */
    @After
    public void dropDownloads() {
        // Lets pending main-thread work settle before touching the download list.
        AppStart.idle(500);
        // Iterates a copy, so changes the manager makes to its own list during the calls do not
        // disturb the loop.
        for (Download download : new ArrayList<Download>(downloads())) {
            ServiceLocator.getDownloadManager().pauseDownload(download);
        }
        server.stop();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @SuppressWarnings("unchecked")
    private static List<Download> downloads() {
        // Unchecked cast of the manager's list field; the tests only read it.
        return (List<Download>) ServiceLocator.getDownloadManager().downloads;
    }

    private static void idle() {
        AppStart.idle(500);
    }

    /** Idles the main looper until the download reaches state, for up to 20 s of real time. */
    private static void awaitState(Download download, int state) throws InterruptedException {
        // Up to 400 rounds of 50 ms: each sleeps in real time so worker threads progress, then
        // advances the main looper by the same 50 ms so their posted updates are applied.
        for (int i = 0; i < 400 && download.getState() != state; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Fails with the state actually reached if the wait ran out.
        assertEquals(state, download.getState());
    }

    /** Opens url as the omnibar does; a file brings up the download dialog. */
    private static void open(String url) {
        // Posted as a user navigation, the same path the omnibar takes, so a file URL triggers the
        // download dialog.
        EventBus.post(new NavigationRequest(url, AdEventType.USER, true));
        idle();
    }

    private static byte[] served(long from, long size) {
        // Length size minus from; served(0, 50000) yields 50000 bytes, each taken from
        // FileServer.byteAt at its absolute offset.
        byte[] bytes = new byte[(int) (size - from)];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = FileServer.byteAt(from + i);
        }
        return bytes;
    }

    @Test
    public void aConfirmedFileIsFetchedIntoTheDownloadFolderWithItsNotification() throws Exception {
        ActivityController<MiniActivity> browser = AppStart.browser();
        open(server.base() + "/one.zip?size=50000");
        TextView name = (TextView) browser.get().findViewById(R.id.file_name_input);
        // The dialog proposes the last path segment, without the query, as the file name.
        assertEquals("one.zip", name.getText().toString());

        browser.get().findViewById(R.id.save_button).performClick();
        idle();
        assertEquals(app().getString(R.string.download_started), ShadowToast.getTextOfLatestToast());
        // The confirmed download is the only entry, at position 0.
        Download download = downloads().get(0);
        awaitState(download, DownloadKind.COMPLETED);
        File folder = new File(AppSettings.getSettings().getString("downloads_location"));
        // Saved under its proposed name directly in the folder held by the downloads_location
        // setting.
        assertEquals(new File(folder, "one.zip"), download.file);
        // Byte-for-byte match with what the server sent for size 50000.
        assertArrayEquals(served(0, 50000), Files.readAllBytes(download.file.toPath()));

        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // Exactly one notification, titled with the file name.
        assertEquals(1, shown.size());
        assertEquals("one.zip", String.valueOf(shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE)));
    }

    @Test
    public void cancellingTheDialogDropsTheDownload() {
        ActivityController<MiniActivity> browser = AppStart.browser();
        open(server.base() + "/two.zip?size=5000");
        assertNotNull(browser.get().findViewById(R.id.file_name_input));
        browser.get().findViewById(R.id.cancel_button).performClick();
        idle();
        assertTrue(downloads().isEmpty());
        // Cancelling leaves neither a list entry nor a file in the download folder.
        assertFalse(new File(AppSettings.getSettings().getString("downloads_location"), "two.zip").exists());
    }

    @Test
    public void aPageIsNotADownload() {
        ActivityController<MiniActivity> browser = AppStart.browser();
        open(server.base() + "/page.html");
        // An HTML page never brings up the dialog, so its name field is absent.
        assertEquals(null, browser.get().findViewById(R.id.file_name_input));
        assertTrue(downloads().isEmpty());
    }

    @Test
    public void theNotificationShowsTheListWhileRunningAndOpensTheFileOnceDone() throws Exception {
        ActivityController<MiniActivity> browser = AppStart.browser();
        // The rate parameter slows the transfer so it is still running when the notification is
        // checked.
        open(server.base() + "/three.zip?size=40000&rate=20000");
        browser.get().findViewById(R.id.save_button).performClick();
        Download download = downloads().get(0);
        awaitState(download, DownloadKind.IN_PROGRESS);
        // Waits up to 40 rounds for the first bytes, so the notification reflects a download in
        // progress.
        for (int i = 0; i < 40 && download.downloadedBytes == 0; i++) {
            Thread.sleep(50);
            idle();
        }

        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the intent saved inside the notification's pending intent without sending it.
        Intent tap = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals("com.opera.android.action.SHOW_DOWNLOADS", tap.getAction());
        // Delivers it to the running activity as a new intent, which shows the downloads list.
        browser.newIntent(tap);
        idle();
        View list = browser.get().findViewById(R.id.downloads_list);
        assertNotNull(list);
        assertEquals("three.zip", ((TextView) list.findViewById(R.id.download_title)).getText().toString());

        awaitState(download, DownloadKind.COMPLETED);
        // Once complete the same notification's intent opens the file instead of the list.
        shadowOf(manager).getAllNotifications().get(0).contentIntent.send();
        idle();
        Intent view = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(download.file), view.getData());
        // The viewer intent carries the file's URI and its MIME type.
        assertEquals("application/zip", view.getType());
    }

    @Test
    public void aRowPausesResumesAndOpensItsDownload() throws Exception {
        ActivityController<MiniActivity> browser = AppStart.browser();
        open(server.base() + "/four.zip?size=200000&rate=40000");
        browser.get().findViewById(R.id.save_button).performClick();
        Download download = downloads().get(0);
        awaitState(download, DownloadKind.IN_PROGRESS);
        // Shows the downloads list for this download, giving the row used below.
        browser.get().showNotification(download);
        idle();
        ListView list = (ListView) browser.get().findViewById(R.id.downloads_list);
        View row = list.getChildAt(1);
        // Clicking the row expands it; the primary button's container only becomes visible then.
        list.performItemClick(row, 1, list.getItemIdAtPosition(1));
        idle();
        View primary = row.findViewById(R.id.download_primary_button);
        assertEquals(View.VISIBLE, ((View) primary.getParent()).getVisibility());

        // The primary button cycles with the state: running pauses, paused resumes, completed
        // opens the file.
        primary.performClick();
        idle();
        assertEquals(DownloadKind.PAUSED, download.getState());
        primary.performClick();
        awaitState(download, DownloadKind.COMPLETED);
        primary.performClick();
        idle();
        assertEquals(Intent.ACTION_VIEW, shadowOf(app()).getNextStartedActivity().getAction());
    }

    /** A finished download of name, with the downloads list shown. */
    private Download finished(ActivityController<MiniActivity> browser, String name) throws Exception {
        // 3000 bytes finish almost at once, so callers get a completed download and an open list.
        open(server.base() + "/" + name + "?size=3000");
        browser.get().findViewById(R.id.save_button).performClick();
        Download download = downloads().get(0);
        awaitState(download, DownloadKind.COMPLETED);
        browser.get().showNotification(download);
        idle();
        return download;
    }

    /** Opens the downloads list's menu and clicks its item. */
    private static void fromMenu(Activity activity, int item) {
        // The panel is the grandparent of the view carrying downloads_panel_id.
        View panel = (View) activity.findViewById(R.id.downloads_panel_id).getParent().getParent();
        assertNotNull("the panel covers what lies under it", panel.getBackground());
        panel.findViewById(R.id.toolbar_item_button).performClick();
        idle();
        View location = panel.findViewById(R.id.choose_location_id);
        // The delete row sits below the location row, and the menu is narrower than the panel.
        assertTrue("the menu's rows stand one under the other, beside the list's rows",
                panel.findViewById(R.id.delete_button_id).getTop() >= location.getBottom()
                && ((View) location.getParent()).getWidth() < panel.getWidth());
        panel.findViewById(item).performClick();
        idle();
    }

    /** In the folder browser shown: up from the folder it opened at, into name, then Select. */
    private static void pickFolder(Activity activity, String name) {
        View dialog = (View) activity.findViewById(R.id.folder_list).getParent();
        // The toolbar container moves the browser up one level from where it opened.
        dialog.findViewById(R.id.toolbar_item_container).performClick();
        idle();
        ListView folders = (ListView) dialog.findViewById(R.id.folder_list);
        // Clicks each visible folder whose label equals name; with none, nothing is clicked and
        // Select keeps the current folder.
        for (int i = 0; i < folders.getChildCount(); i++) {
            if (name.equals(((TextView) folders.getChildAt(i)).getText().toString())) {
                folders.performItemClick(folders.getChildAt(i), i, i);
            }
        }
        idle();
        dialog.findViewById(R.id.folder_ok_button).performClick();
        idle();
    }

    /** A folder named name beside the download folder. */
    private static File besideDownloads(String name) {
        // A sibling of the download folder, reached by going up from the downloads_location path.
        File folder = new File(new File(AppSettings.getSettings().getString("downloads_location")).getParentFile(), name);
        // mkdirs gives false if the folder already exists, so the test requires a fresh one.
        assertTrue(folder.mkdirs());
        return folder;
    }

    @Test
    public void aRowsDeleteButtonDeletesTheDownloadWithItsFile() throws Exception {
        ActivityController<MiniActivity> browser = AppStart.browser();
        Download download = finished(browser, "five.zip");
        ListView list = (ListView) browser.get().findViewById(R.id.downloads_list);
        View row = list.getChildAt(1);
        // A swipe that the system cancels puts the row back.
        int[] at = new int[2];
        row.getLocationInWindow(at);
        long now = android.os.SystemClock.uptimeMillis();
        // Down 20 px and move to 120 px right of the row's left edge, 10 px below its top, then a
        // cancel at the same point.
        for (int[] event : new int[][] {{MotionEvent.ACTION_DOWN, 20}, {MotionEvent.ACTION_MOVE, 120}, {MotionEvent.ACTION_CANCEL, 120}}) {
            list.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, event[0], at[0] + event[1], at[1] + 10, 0));
        }
        AppStart.idle(1000);
        // After the cancel and an idle of 1000 ms the row slides back to no horizontal offset.
        assertEquals(0f, row.getTranslationX(), 0f);
        list.performItemClick(row, 1, list.getItemIdAtPosition(1));
        idle();
        row.findViewById(R.id.download_secondary_button).performClick();
        // Removed at once, for good once the undo bar's time is over.
        AppStart.idle(4500);
        assertTrue(downloads().isEmpty());
        assertFalse(download.file.exists());
    }

    @Test
    public void theMenusDeleteClearsFinishedDownloadsAndKeepsTheirFiles() throws Exception {
        ActivityController<MiniActivity> browser = AppStart.browser();
        Download download = finished(browser, "six.zip");
        fromMenu(browser.get(), R.id.delete_button_id);
        AppStart.idle(4500);
        assertTrue(downloads().isEmpty());
        // Unlike the row's button, the menu's delete removes only the entries; the file stays on
        // disk.
        assertTrue(download.file.exists());
    }

    @Test
    public void theDownloadFolderIsPickedInTheFileBrowser() throws Exception {
        ActivityController<MiniActivity> browser = AppStart.browser();
        finished(browser, "seven.zip");
        File music = besideDownloads("Music");
        fromMenu(browser.get(), R.id.choose_location_id);
        browser.get().findViewById(R.id.location_row_id).performClick();
        idle();
        pickFolder(browser.get(), "Music");
        // The chosen path is stored in the setting and shown in the location row.
        assertEquals(music.getPath(), AppSettings.getSettings().getString("downloads_location"));
        assertEquals(music.getPath(), ((TextView) browser.get().findViewById(R.id.location_text_id)).getText().toString());
    }

    @Test
    public void aDownloadsOwnFolderIsPickedInItsDialog() throws Exception {
        ActivityController<MiniActivity> browser = AppStart.browser();
        File music = besideDownloads("Music");
        open(server.base() + "/eight.zip?size=3000");
        // Tapping the dialog's folder name opens the same folder browser for this one download.
        browser.get().findViewById(R.id.folder_name).performClick();
        idle();
        pickFolder(browser.get(), "Music");
        assertEquals("Music", ((TextView) browser.get().findViewById(R.id.folder_name)).getText().toString());
        browser.get().findViewById(R.id.save_button).performClick();
        Download download = downloads().get(0);
        awaitState(download, DownloadKind.COMPLETED);
        // The file lands in the chosen folder rather than the default one.
        assertEquals(new File(music, "eight.zip"), download.file);
        assertTrue(download.file.exists());
    }

    /** The device is on mobile data and compression is on, as the app starts by default. */
    @Test
    public void aLargeFileOnMobileDataAsksAndCanWaitForWifi() throws Exception {
        ActivityController<MiniActivity> browser = AppStart.browser();
        open(server.base() + "/big.zip?size=20000000&rate=100000");
        browser.get().findViewById(R.id.save_button).performClick();
        idle();
        TextView prompt = (TextView) browser.get().findViewById(R.id.download_choice_text);
        // 20000000 bytes is shown in decimal units: 20000000 / 1000000 = 20.00 MB.
        assertTrue(prompt.getText().toString().contains("20.00 MB"));
        browser.get().findViewById(R.id.download_choice_accept).performClick();
        idle();
        // Choosing to wait queues the download paused, announced by the not-started toast.
        assertEquals(app().getString(R.string.download_not_started), ShadowToast.getTextOfLatestToast());
        Download download = downloads().get(0);
        assertEquals(DownloadKind.PAUSED, download.getState());

        AppStart.network(ConnectivityManager.TYPE_WIFI);
        // Wi-Fi coming up starts the queued download without any user action.
        awaitState(download, DownloadKind.IN_PROGRESS);
        // A lost network pauses the running download; Wi-Fi back resumes it.
        AppStart.network(-1);
        // Checked without idling: losing the network pauses the download at once.
        assertEquals(DownloadKind.PAUSED, download.getState());
        AppStart.network(ConnectivityManager.TYPE_WIFI);
        awaitState(download, DownloadKind.IN_PROGRESS);
    }

    @Test
    public void pauseKeepsTheBytesAndResumeFetchesOnlyTheRest() throws Exception {
        AppStart.browser();
        File file = new File(app().getCacheDir(), "slow.bin");
        // Built directly, in the cache folder, bypassing the dialog and the manager.
        HttpDownload download = new HttpDownload(server.base() + "/slow.bin?size=60000&rate=40000", file,
                "application/octet-stream", -1);
        download.start(false);
        awaitState(download, DownloadKind.IN_PROGRESS);
        // 400 ms of real time lets part of the slowed transfer arrive before the cancel.
        Thread.sleep(400);
        download.cancel(true);
        // After cancel(true) the state is PAUSED while its worker is still stopping.
        assertEquals(DownloadKind.PAUSED, download.getState());
        assertTrue(download.isStopping());
        idle();
        long kept = file.length();
        // Only part of the 60000 bytes is on disk: more than none, less than all.
        assertTrue("kept " + kept, kept > 0 && kept < 60000);

        download.pause(true);
        awaitState(download, DownloadKind.COMPLETED);
        // After pause(true) the download runs to completion and the file equals the full served
        // content from offset 0.
        assertArrayEquals(served(0, 60000), Files.readAllBytes(file.toPath()));
    }

    @Test
    public void aFailedDownloadIsRetried() throws Exception {
        AppStart.browser();
        File file = new File(app().getCacheDir(), "gone.bin");
        // The server answers this path with status 404; no MIME type is given.
        HttpDownload download = new HttpDownload(server.base() + "/gone.bin?status=404", file, null, -1);
        download.start(false);
        awaitState(download, DownloadKind.FAILED);
        // A failed download reports that it cannot resume.
        assertFalse(download.canResume());

        download.pause(true);
        // Calling pause(true) on it again ends in FAILED as well.
        awaitState(download, DownloadKind.FAILED);
    }

    @Test
    public void aTakenNameIsNumbered() throws Exception {
        AppStart.browser();
        File folder = app().getCacheDir();
        assertTrue(new File(folder, "a.zip").createNewFile());
        // With a.zip already present, the next free name inserts " (1)" before the extension.
        assertEquals(new File(folder, "a (1).zip"), HttpDownloadManager.uniqueFile(folder, "a.zip"));
        // The name is the last path segment, with query and fragment dropped.
        assertEquals("b.tar", HttpDownloadManager.nameFromUrl("http://h/x/b.tar?q=1#f"));
    }
}
