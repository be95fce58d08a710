package driver;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.opera.android.MiniActivity;
import com.opera.android.mini.R;
import com.opera.mini.android.Browser;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import nativecore.ShadowBrowserViewController;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import unnamed.BrowserViewController;
import unnamed.EventBus;
import unnamed.EventChannel;
import unnamed.ServiceLocator;
import unnamed.SyncController;

/**
 * Starts the app for a test as a user does: the launcher's icon, the intro's Continue, the
 * browser. AppTestRunner ends what it started after each test.
 */
public final class AppStart {
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();
    private static final long FRAME_MS = 16;

    private AppStart() {
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Runs the main looper for ms in frames as a device does: each frame runs its animations and
     * layout, then draws each shown window that asks to be drawn, in software. pauseMs lets
     * background threads work each frame.
     * Only the driver's idle draws: drawing in idle slowed the tests and broke a speed-dial drag test.
     */
    public static void frames(long ms, long pauseMs) {
        frames(ms, pauseMs, null);
    }

    /** As frames, with afterEach run after each frame: the driver follows there what the app started. */
    public static void frames(long ms, long pauseMs, Runnable afterEach) {
        for (long done = 0; done < ms; done += FRAME_MS) {
            if (pauseMs > 0) {
                try {
                    Thread.sleep(pauseMs);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            // The frame's drawing comes after its animations and layout, as ViewRootImpl's does: what
            // waits on a drawn frame (a fragment's closing animation) sees one before it runs.
            Choreographer.getInstance().removeCallbacks(Choreographer.CALLBACK_COMMIT, DRAW, null);
            Choreographer.getInstance().postCallback(Choreographer.CALLBACK_COMMIT, DRAW, null);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(FRAME_MS, ms - done)));
            if (afterEach != null) {
                afterEach.run();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        draw();
        if (afterEach != null) {
            afterEach.run();
        }
    }

    private static final Runnable DRAW = AppStart::draw;

    private static void draw() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            if (root != null && root.isShown() && root.isDirty() && root.getWidth() > 0 && root.getHeight() > 0) {
                // As a device's frame does: the time that view animations (a fade-in) run by.
                ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime",
                        android.os.SystemClock.uptimeMillis());
                root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            }
        }
    }

    /** Runs the app until the condition holds, as background threads work, for 5 s at most. */
    public static void waitFor(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            idle(20);
        }
        org.junit.Assert.assertTrue(condition.getAsBoolean());
    }

    /** The app's launcher activity with its intro shown. */
    public static ActivityController<Browser> launcher() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<Browser> launcher = Robolectric.buildActivity(Browser.class, intent);
        STARTED.add(launcher);
        launcher.setup();
        idle(2000);
        return launcher;
    }

    /** The browser's main screen, reached through the intro's Continue. */
    public static ActivityController<MiniActivity> browser() {
        ActivityController<Browser> launcher = launcher();
        launcher.get().findViewById(R.id.continue_button).performClick();
        idle(0);
        return follow(shadowOf(launcher.get()).getNextStartedActivity(), MiniActivity.class);
    }

    /**
     * Another app's intent, as Android brings it to the running browser: to the launcher, which
     * hands it on as the browser's new intent.
     */
    public static void deliver(ActivityController<MiniActivity> browser, Intent intent) {
        Browser launcher = follow(intent.setClass(RuntimeEnvironment.getApplication(), Browser.class), Browser.class).get();
        browser.newIntent(shadowOf(launcher).getNextStartedActivity());
        idle(1000);
    }

    /** Starts the activity that an intent of the app asks for, as Android would. */
    public static <T extends android.app.Activity> ActivityController<T> follow(Intent intent, Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        STARTED.add(controller);
        controller.setup();
        idle(1000);
        return controller;
    }

    /** The shown text view under view whose text is text, or null. */
    public static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The URLs of the pages that every tab's engine loads from now on, in order. */
    public static List<String> loadedUrls() {
        final List<String> loaded = new ArrayList<>();
        ShadowBrowserViewController.listen("loaded", new ShadowBrowserViewController.PageLoadListener() {
            @Override
            public boolean onLoadRequested(BrowserViewController view, String url) {
                return false;
            }

            @Override
            public void onPageLoaded(BrowserViewController view, String url, String title) {
                loaded.add(url);
            }
        });
        return loaded;
    }

    /** The device joins a network of the type (ConnectivityManager's, or -1: none) and says so. */
    public static void network(int type) {
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(type < 0 ? null : org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, type, 0, true, android.net.NetworkInfo.State.CONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        idle(500);
    }

    /** Ends the started activities and the app-wide state that would outlive them. */
    static void finish() {
        for (ActivityController<?> controller : STARTED) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        STARTED.clear();
        EventBus.unregisterChannel(EventChannel.Main);
        // The sync push's watcher: Robolectric's holds a WatchService (an inotify instance) that
        // only close frees, and its threads wait on it; the next app makes its own. They end on
        // the interrupt; closed before that, one would throw to the next app's crash handler.
        SyncController sync = ReflectionHelpers.getStaticField(ServiceLocator.class, "syncController");
        if (sync != null && sync.pushObserver != null) {
            sync.pushObserver.stopWatching();
            try {
                for (Thread thread : Thread.getAllStackTraces().keySet()) {
                    if (thread.getName().equals("ShadowFileObserver")) {
                        thread.interrupt();
                        thread.join(5000);
                    }
                }
                ((java.nio.file.WatchService) ReflectionHelpers.getField(Shadow.extract(sync.pushObserver), "watchService")).close();
            } catch (java.io.IOException | InterruptedException e) {
                throw new IllegalStateException(e);
            }
            sync.pushObserver = null;
        }
        ReflectionHelpers.callStaticMethod(
                ReflectionHelpers.loadClass(AppStart.class.getClassLoader(), "unnamed.BrowserViewController"),
                "clearPendingTouchCallback");
    }
}
