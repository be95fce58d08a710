package driver;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.time.Duration;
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
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host's part for a user: starts the app's launcher activity as Android would, follows
 * each activity that the app starts, and runs the user's actions, one a line, from the file named
 * by the first argument or from standard input, printing what each did.
 *
 * <pre>
 * click TARGET | longclick TARGET | type TARGET TEXT | key back|menu | key enter TARGET
 * wait MS | dump | shot FILE.png | launch (tap the app's icon again)
 * </pre>
 * TARGET is a view's id name or its text.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Driver {
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    public static void main(String[] args) {
        // The test runs in Robolectric's class loader, so the script's name goes by a property.
        if (args.length > 0) {
            System.setProperty("driver.script", args[0]);
        }
        Result result = new JUnitCore().run(Request.method(Driver.class, "run"));
        result.getFailures().forEach(f -> System.out.println("failed: " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(launch);
        String script = System.getProperty("driver.script");
        BufferedReader in = new BufferedReader(script == null
                ? new InputStreamReader(System.in) : new FileReader(script));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            try {
                System.out.println(act(line));
            } catch (Exception | AssertionError e) {
                System.out.println("error: " + e);
                e.printStackTrace();
            }
            follow();
        }
    }

    private String act(String line) throws Exception {
        String[] words = line.split("\\s+", 3);
        String arg = words.length > 1 ? line.substring(words[0].length()).trim() : "";
        switch (words[0]) {
            case "click":
                return find(arg).performClick() ? "clicked " + arg : "click not handled: " + arg;
            case "longclick":
                return find(arg).performLongClick() ? "long-clicked " + arg : "long-click not handled: " + arg;
            case "type": {
                TextView view = (TextView) find(words[1]);
                view.requestFocus();
                String text = words.length > 2 ? words[2] : "";
                if (view.getEditableText() != null) {
                    view.getEditableText().append(text);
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
                StringBuilder out = new StringBuilder("activity " + current().getClass().getName());
                for (View root : roots()) {
                    dump(root, 0, out);
                }
                return out.toString();
            }
            case "shot":
                return shot(arg);
            case "launch":
                start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
                return "launched";
            default:
                return "unknown action: " + words[0];
        }
    }

    private void start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        System.out.println("start " + type.getName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        started.add(controller);
        controller.setup();
        idle(0);
    }

    /** Starts each activity that the current one started, and drops the finished ones. */
    private void follow() throws ClassNotFoundException {
        for (Intent next; (next = shadowOf(app()).getNextStartedActivity()) != null
                || (next = shadowOf(current()).getNextStartedActivity()) != null; ) {
            if (next.getComponent() == null) {
                System.out.println("started outside the app: " + next);
                continue;
            }
            start(next);
        }
        for (int i = started.size() - 1; i >= 0 && started.size() > 1; i--) {
            if (started.get(i).get().isFinishing()) {
                System.out.println("finished " + started.get(i).get().getClass().getName());
                started.remove(i).pause().stop().destroy();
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
        int code = name.equals("back") ? KeyEvent.KEYCODE_BACK
                : name.equals("menu") ? KeyEvent.KEYCODE_MENU : KeyEvent.KEYCODE_ENTER;
        boolean handled;
        if (target != null) {
            View view = find(target);
            handled = view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code))
                    | view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        } else {
            Activity activity = current();
            handled = activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code))
                    | activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        }
        idle(0);
        return "key " + name + (handled ? "" : " not handled");
    }

    /** Runs the main looper for the given time, letting background threads work alongside. */
    private static void idle(long ms) {
        long step = 10;
        for (long done = 0; done < ms; done += step) {
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
        }
        shadowOf(Looper.getMainLooper()).idle();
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

    private static View find(String target) {
        int id = app().getResources().getIdentifier(target, "id", app().getPackageName());
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = id != 0 ? roots.get(i).findViewById(id) : null;
            if (found == null) {
                found = findByText(roots.get(i), target);
            }
            if (found != null && found.isShown()) {
                return found;
            }
        }
        throw new IllegalArgumentException("no view shown with id or text " + target);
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
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (!view.isEnabled()) {
            out.append(" (disabled)");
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
