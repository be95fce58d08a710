package driver;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host's part for a user: starts the app's launcher activity as Android would, follows
 * each activity that the app starts, and runs the user's actions, one a line, from the file named
 * by the first argument or from standard input, printing what each did.
 *
 * <pre>
 * click TARGET | longclick TARGET | type TARGET TEXT | paste TARGET [TEXT] | key back|menu
 * key enter TARGET | tap TARGET | hold TARGET (a finger on the middle of the view, or held there)
 * drag TARGET TARGET (held on the first until picked up, moved to the second, rested and lifted there)
 * hover TARGET TARGET (as drag, the finger kept down) | lift (that finger lifted)
 * wait MS | dump | shot FILE.png | launch (tap the app's icon again) | key headsethook
 * broadcast ACTION [NAME=VALUE ...] (a broadcast from the device or another app, with string extras)
 * intent ACTION [URI] [NAME=VALUE ...] (another app starts an activity: the app's that takes it; as the
 *     first action, it starts the app in place of the launcher's icon)
 * notification list | notification TEXT [dismiss|LABEL] (tap the notification, swipe it away, or its button)
 * network wifi|mobile|none (the device's network changes)
 * datafile NAME FILE (only before the other lines: FILE is in the app's data folder as NAME when the
 *     app starts, as an older version of the app left it)
 * </pre>
 * TARGET is a view's id name or its text, or ID/TEXT: the text inside the view with that id.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class Driver implements AppTestRunner.BeforeStart {
    private BufferedReader in;
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    /** The activity that the home key left, brought back by a launch. */
    private ActivityController<? extends Activity> away;
    /** The app's services that run, by class name. */
    private final java.util.Map<String, org.robolectric.android.controller.ServiceController<? extends android.app.Service>> services = new java.util.HashMap<>();
    private int startId;
    /** The driver that runs: the frames of each of its actions follow what the app starts. */
    private static Driver running;
    private boolean following;

    public static void main(String[] args) {
        // The test runs in Robolectric's class loader, so the script's name goes by a property.
        if (args.length > 0) {
            System.setProperty("driver.script", args[0]);
        }
        Result result = new JUnitCore().run(Request.method(Driver.class, "run"));
        result.getFailures().forEach(f -> System.out.println("failed: " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Puts the files of the script's leading datafile lines in the app's data folder. */
    @Override
    public void beforeStart(File dataDir) throws IOException {
        String script = System.getProperty("driver.script");
        in = new BufferedReader(script == null ? new InputStreamReader(System.in) : new FileReader(script));
        in.mark(1 << 16);
        for (String line; (line = in.readLine()) != null && line.trim().startsWith("datafile"); in.mark(1 << 16)) {
            String[] words = line.trim().split("\\s+");
            File to = new File(dataDir, words[1]);
            to.getParentFile().mkdirs();
            Files.copy(Paths.get(words[2]), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
            System.out.println("> " + line.trim() + "\ncopied to " + to);
        }
        in.reset();
    }

    @Test
    public void run() throws Exception {
        // As on a device, animations advance with the frames' time, not all at once.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        org.robolectric.shadows.ShadowChoreographer.setFrameDelay(java.time.Duration.ofMillis(16));
        running = this;
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            try {
                if (started.isEmpty() && !line.startsWith("intent ")) {
                    start(launch);
                }
                System.out.println(act(line));
            } catch (Exception | AssertionError e) {
                System.out.println("error: " + e);
                e.printStackTrace();
            }
            followInFrame();
        }
    }

    private String act(String line) throws Exception {
        String[] words = line.split("\\s+", 3);
        String arg = words.length > 1 ? line.substring(words[0].length()).trim() : "";
        switch (words[0]) {
            case "click":
                return tapped(find(arg)).performClick() ? "clicked " + arg : "click not handled: " + arg;
            case "tap":
                return touch(arg, 0);
            case "hold":
                // A list counts a press as long only after its tap timeout.
                return touch(arg, ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100);
            case "drag":
                return drag(words[1], words[2]);
            case "hover":
                return drag(words[1], words[2], false);
            case "lift":
                return lift();
            case "tapat":
                return touchAt(Float.parseFloat(words[1]), Float.parseFloat(words[2]), current().getWindow().getDecorView());
            case "swipe":
                return swipe(words[1], Integer.parseInt(words[2]));
            case "swipeat": {
                String[] xyd = arg.split("\\s+");
                // A user's swipe: a quick move up by DY, lifted while moving.
                swipe(new float[] {Float.parseFloat(xyd[0]), Float.parseFloat(xyd[1])}, Integer.parseInt(xyd[2]),
                        current().getWindow().getDecorView(), 16, 0);
                return "swiped at " + xyd[0] + "," + xyd[1] + " by " + xyd[2];
            }
            case "longclick":
                return tapped(find(arg)).performLongClick() ? "long-clicked " + arg : "long-click not handled: " + arg;
            case "paste": {
                // As the text field's context menu does: the text goes to the clipboard first;
                // without one, what the clipboard holds is pasted.
                TextView view = (TextView) find(words[1]);
                view.requestFocus();
                if (words.length > 2) {
                    ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE))
                            .setPrimaryClip(ClipData.newPlainText(null, words[2]));
                }
                view.onTextContextMenuItem(android.R.id.paste);
                idle(0);
                return "text of " + words[1] + ": " + view.getText();
            }
            case "type": {
                TextView view = (TextView) find(words[1]);
                view.requestFocus();
                String text = words.length > 2 ? words[2] : "";
                android.text.Editable editable = view.getEditableText();
                if (editable != null) {
                    // As a keyboard does: the text takes the selection's place, or goes in at the cursor.
                    int start = android.text.Selection.getSelectionStart(editable);
                    int end = android.text.Selection.getSelectionEnd(editable);
                    if (start < 0) {
                        editable.append(text);
                    } else {
                        editable.replace(Math.min(start, end), Math.max(start, end), text);
                    }
                } else {
                    view.setText(text);
                }
                idle(0);
                return "text of " + words[1] + ": " + view.getText();
            }
            case "key":
                return key(words[1], words.length > 2 ? words[2] : null);
            case "wait":
                idle(Long.parseLong(arg));
                return "waited " + arg + " ms";
            case "dump": {
                StringBuilder out = new StringBuilder("activity " + current().getClass().getName()
                        + ((current().getWindow().getAttributes().flags
                        & android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0 ? " (fullscreen window)" : ""));
                for (View root : roots()) {
                    dump(root, 0, out);
                }
                // A toast is no window here: the last one shown, with how many were shown so far.
                int toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
                if (toasts > 0) {
                    out.append("\ntoast #").append(toasts).append(" \"")
                            .append(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()).append('"');
                }
                return out.toString();
            }
            case "shot":
                return shot(arg);
            case "launch":
                start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
                return "launched";
            case "broadcast": {
                // What the device or another app sends: the screen going off, a store's referrer...
                String[] parts = arg.split("\\s+");
                Intent intent = new Intent(parts[0]);
                for (int i = 1; i < parts.length; i++) {
                    int eq = parts[i].indexOf('=');
                    intent.putExtra(parts[i].substring(0, eq), parts[i].substring(eq + 1));
                }
                app().sendBroadcast(intent);
                idle(0);
                return "sent " + parts[0];
            }
            case "intent": {
                // As another app's startActivity: ACTION [URI], then string extras, each value running
                // to the next NAME=.
                String[] parts = arg.split("\\s+(?=[\\w.]+=)");
                String[] head = parts[0].split("\\s+", 2);
                Intent intent = new Intent(head[0]);
                if (head.length > 1) {
                    intent.setData(android.net.Uri.parse(head[1]));
                }
                for (int i = 1; i < parts.length; i++) {
                    int eq = parts[i].indexOf('=');
                    intent.putExtra(parts[i].substring(0, eq), parts[i].substring(eq + 1));
                }
                android.content.pm.ResolveInfo info = app().getPackageManager()
                        .resolveActivity(intent, android.content.pm.PackageManager.MATCH_DEFAULT_ONLY);
                if (info == null) {
                    return "no activity takes " + intent;
                }
                start(intent.setClassName(info.activityInfo.packageName, info.activityInfo.name));
                return "sent " + intent;
            }
            case "media": {
                // The player on the active tab's page, as the engine reports it: a TabDefaults state.
                unnamed.BrowserTabView page = ((unnamed.BrowserActivity) current()).getBrowserFragment().getActiveTab().getController();
                ((nativecore.ShadowBrowserViewController) org.robolectric.shadow.api.Shadow.extract(page))
                        .reportMedia(unnamed.TabDefaults.class.getField(arg).getInt(null));
                idle(0);
                return "media " + arg;
            }
            case "notification":
                return notification(words[1], words.length > 2 ? words[2] : "");
            case "network":
                // The device joins Wi-Fi or mobile data, or loses the network (none), and says so.
                AppStart.network(arg.equals("none") ? -1 : arg.equals("wifi") ? android.net.ConnectivityManager.TYPE_WIFI
                        : android.net.ConnectivityManager.TYPE_MOBILE);
                return "network " + arg;
            default:
                return "unknown action: " + words[0];
        }
    }

    /**
     * Lists the notifications shown, or taps the one whose title or text holds TEXT: its body,
     * "dismiss" (swiped away) or the action button with that label.
     */
    private String notification(String text, String what) throws Exception {
        android.app.NotificationManager manager = (android.app.NotificationManager)
                app().getSystemService(Context.NOTIFICATION_SERVICE);
        StringBuilder all = new StringBuilder();
        for (android.app.Notification n : shadowOf(manager).getAllNotifications()) {
            String shown = n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE) + " | "
                    + n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT) + " | progress "
                    + n.extras.getInt(android.app.Notification.EXTRA_PROGRESS) + "/"
                    + n.extras.getInt(android.app.Notification.EXTRA_PROGRESS_MAX);
            all.append("\n  ").append(shown);
            if (!text.equals("list") && shown.contains(text)) {
                android.app.PendingIntent target = what.equals("dismiss") ? n.deleteIntent : n.contentIntent;
                for (int i = 0; n.actions != null && i < n.actions.length; i++) {
                    if (String.valueOf(n.actions[i].title).equals(what)) {
                        target = n.actions[i].actionIntent;
                    }
                }
                if (target == null) {
                    return "no intent for " + what + " on: " + shown;
                }
                target.send();
                idle(0);
                return (what.isEmpty() ? "tapped" : what) + " notification: " + shown;
            }
        }
        return "notifications:" + all;
    }

    private void start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        int launchMode = app().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        for (ActivityController<? extends Activity> running : started) {
            // A single-task or single-top activity that runs gets the intent, as on a device.
            if (launchMode != android.content.pm.ActivityInfo.LAUNCH_MULTIPLE
                    && running.get().getClass() == type && !running.get().isFinishing()) {
                System.out.println("new intent for " + type.getName());
                running.newIntent(intent);
                if (running == away) {
                    away = null;
                    running.restart().resume();
                }
                idle(0);
                return;
            }
        }
        System.out.println("start " + type.getName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        started.add(controller);
        controller.setup();
        // Its first frame lays it out and draws it, as a device does before the user can touch it.
        idle(16);
    }

    /** After each frame, as a device does, what the app started runs; in a start's frames, after it. */
    private void followInFrame() {
        if (following) {
            return;
        }
        following = true;
        try {
            follow();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        } finally {
            following = false;
        }
    }

    /** Starts each activity that the current one started, and drops the finished ones. */
    private void follow() throws Exception {
        for (Intent next; (next = shadowOf(app()).getNextStartedActivity()) != null
                || (next = shadowOf(current()).getNextStartedActivity()) != null; ) {
            if (next.getComponent() == null) {
                System.out.println("started outside the app: " + next);
                continue;
            }
            start(next);
        }
        // As a device does, each service that the app starts runs: created once, given each start
        // (an IntentService works it off on its thread), and destroyed when it stops.
        for (Intent next; (next = shadowOf(app()).getNextStartedService()) != null; ) {
            org.robolectric.android.controller.ServiceController<? extends android.app.Service> service =
                    services.get(next.getComponent().getClassName());
            if (service == null) {
                service = Robolectric.buildService(Class.forName(next.getComponent().getClassName())
                        .asSubclass(android.app.Service.class), next).create();
                services.put(next.getComponent().getClassName(), service);
            }
            System.out.println("service " + next);
            service.withIntent(next).startCommand(0, ++startId);
            if (service.get() instanceof android.app.IntentService) {
                shadowOf((android.os.Looper) org.robolectric.util.ReflectionHelpers.getField(service.get(), "mServiceLooper")).idle();
            }
            if (shadowOf(service.get()).isStoppedBySelf()) {
                services.remove(next.getComponent().getClassName()).destroy();
            }
            idle(0);
        }
        for (Intent stop; (stop = shadowOf(app()).getNextStoppedService()) != null; ) {
            if (services.containsKey(stop.getComponent().getClassName())) {
                services.remove(stop.getComponent().getClassName()).destroy();
            }
        }
        // A finished activity is destroyed at once, as on a device, even the last one (Exit).
        for (int i = started.size() - 1; i >= 0; i--) {
            if (started.get(i).get().isFinishing() && !started.get(i).get().isDestroyed()) {
                System.out.println("finished " + started.get(i).get().getClass().getName());
                started.get(i).pause().stop().destroy();
            }
            if (started.get(i).get().isDestroyed() && started.size() > 1) {
                started.remove(i);
            }
        }
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private Activity current() {
        return started.get(started.size() - 1).get();
    }

    private String key(String name, String target) throws Exception {
        if (name.equals("headsethook")) {
            // The headset's button reaches the app as the media button broadcast, down then up.
            for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                app().sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON)
                        .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, KeyEvent.KEYCODE_HEADSETHOOK)));
            }
            idle(0);
            return "key headsethook";
        }
        if (name.equals("home")) {
            // The user leaves for the home screen: the app's activity is paused and stopped.
            away = started.get(started.size() - 1).pause().stop();
            idle(0);
            return "key home";
        }
        int code = name.equals("back") ? KeyEvent.KEYCODE_BACK
                : name.equals("menu") ? KeyEvent.KEYCODE_MENU : KeyEvent.KEYCODE_ENTER;
        boolean handled;
        if (target != null) {
            View view = find(target);
            handled = view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code))
                    | view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        } else {
            Activity activity = current();
            // As a device does, the key goes to the topmost window that takes focus: a popup or a
            // dialog over the activity's.
            View window = activity.getWindow().getDecorView();
            List<View> roots = roots();
            for (View root : roots.subList(Math.max(0, roots.indexOf(window)), roots.size())) {
                if (root.getLayoutParams() instanceof android.view.WindowManager.LayoutParams
                        && (((android.view.WindowManager.LayoutParams) root.getLayoutParams()).flags
                        & android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                    window = root;
                }
            }
            // As the window does: the focused view may take the key before the input method.
            View focused = window.findFocus();
            handled = focused != null
                    && (focused.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, code))
                    | focused.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, code)));
            if (!handled && window != activity.getWindow().getDecorView()) {
                handled = window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code))
                        | window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
            } else if (!handled) {
                handled = activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code))
                        | activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
            }
        }
        idle(0);
        return "key " + name + (handled ? "" : " not handled");
    }

    /** Runs the main looper for the given time in frames, letting background threads work alongside. */
    private static void idle(long ms) {
        AppStart.frames(ms, 3, running == null ? null : running::followInFrame);
    }

    /** The shown windows, the activity's first, then dialogs and popups above it. */
    private static List<View> roots() {
        List<View> roots = new ArrayList<>();
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        for (String name : global.getViewRootNames()) {
            View root = global.getRootView(name);
            if (root != null && root.isShown()) {
                roots.add(root);
            }
        }
        return roots;
    }

    /** Holds a finger on the first view, moves it in steps to the middle of the second, rests, lifts it. */
    /** The finger kept down by hover: its window, down time and point. */
    private static View heldRoot;
    private static long heldDown;
    private static float[] heldAt;

    private static String drag(String from, String to) {
        drag(from, to, true);
        return "dragged " + from + " to " + to;
    }

    private static String drag(String from, String to, boolean lift) {
        View source = find(from);
        float[] at = middle(source);
        View root = source.getRootView();
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        // As a user does, the finger rests until the view's long press has fired: its check may
        // wait a frame or two behind the drawing.
        idle(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout());
        for (int i = 0; i < 60 && pressPending(); i++) {
            idle(16);
        }
        float[] end = middle(find(to));
        for (int step = 1; step <= 5; step++) {
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    at[0] + (end[0] - at[0]) * step / 5, at[1] + (end[1] - at[1]) * step / 5, 0));
            idle(20);
        }
        // A user rests the finger on the target a moment before lifting it.
        idle(1000);
        heldRoot = root;
        heldDown = down;
        heldAt = end;
        return lift ? lift() : "holding " + from + " over " + to;
    }

    /** Whether a view's check for a tap or a long press still waits in the main looper. */
    private static boolean pressPending() {
        for (android.os.Message m = org.robolectric.util.ReflectionHelpers.getField(
                android.os.Looper.getMainLooper().getQueue(), "mMessages");
                m != null; m = org.robolectric.util.ReflectionHelpers.getField(m, "next")) {
            if (m.getCallback() != null && m.getCallback().getClass().getName().matches(".*\\$CheckFor(Tap|LongPress)")) {
                return true;
            }
        }
        return false;
    }

    private static String lift() {
        heldRoot.dispatchTouchEvent(MotionEvent.obtain(heldDown, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, heldAt[0], heldAt[1], 0));
        idle(0);
        return "lifted";
    }

    private static float[] middle(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new float[] {at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f};
    }

    /** A finger taps the window at the point (x, y). */
    private static String touchAt(float x, float y, View root) {
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle(400);
        return "tapped at " + x + "," + y;
    }

    /** A finger moves up from the middle of the view by dy pixels (down for a negative dy), slowly, and lifts. */
    private static String swipe(String target, int dy) {
        swipe(middle(find(target)), dy, find(target).getRootView(), 50, 300);
        return "swiped " + target + " by " + dy;
    }

    /** Moves the finger in ten steps of stepMs, rests it restMs and lifts it: a flick lifts it still moving. */
    private static void swipe(float[] at, int dy, View root, long stepMs, long restMs) {
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        for (int step = 1; step <= 10; step++) {
            idle(stepMs);
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    at[0], at[1] - dy * step / 10f, 0));
        }
        idle(restMs);
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at[0], at[1] - dy, 0));
        idle(500);
    }

    /** Puts a finger on the middle of the view through its window, lifting it after ms. */
    private static String touch(String target, long ms) {
        View view = find(target);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        idle(ms);
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // A view's click waits for the frame that draws it pressed; no finger acts again sooner.
        idle(16);
        return (ms > 0 ? "held " : "tapped ") + target;
    }

    /** A tap on a view lands on it or, when it takes no taps, on the nearest parent that does. */
    private static View tapped(View view) {
        while (!view.isClickable() && !view.isLongClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View find(String target) {
        // ID/TEXT: the view showing TEXT inside the view with that id, when one text shows twice.
        int slash = target.indexOf('/');
        if (slash > 0 && app().getResources().getIdentifier(target.substring(0, slash), "id", app().getPackageName()) != 0) {
            View found = findByText(find(target.substring(0, slash)), target.substring(slash + 1));
            if (found != null) {
                return found;
            }
        }
        int id = app().getResources().getIdentifier(target, "id", app().getPackageName());
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = id != 0 ? findShown(roots.get(i), id) : null;
            if (found == null) {
                found = findByText(roots.get(i), target);
            }
            if (found != null && found.isShown()) {
                return found;
            }
        }
        throw new IllegalArgumentException("no view shown with id or text " + target);
    }

    /** The shown view with the id: several views may carry one id, and the user sees those shown. */
    private static View findShown(View view, int id) {
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findShown(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findByText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())
                || text.contentEquals(String.valueOf(view.getContentDescription()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void dump(View view, int depth, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.append('\n');
        for (int i = 0; i < depth; i++) {
            out.append("  ");
        }
        out.append(view.getClass().getSimpleName());
        if (view.getId() > 0) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                out.append(" #").append(view.getId());
            }
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        out.append(" [").append(at[0]).append(',').append(at[1]).append(' ').append(view.getWidth()).append('x').append(view.getHeight()).append(']');
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (!view.isEnabled()) {
            out.append(" (disabled)");
        }
        if (view instanceof android.widget.Checkable && ((android.widget.Checkable) view).isChecked()) {
            out.append(" (checked)");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), depth + 1, out);
            }
        }
    }

    private static String shot(String file) throws Exception {
        List<View> roots = roots();
        View first = roots.get(0);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, first.getWidth()), Math.max(1, first.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View root : roots) {
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
            canvas.restore();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return "wrote " + file + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")";
    }
}
