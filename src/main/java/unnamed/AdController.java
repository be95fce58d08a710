package unnamed;

import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of the app's activities: a support FragmentActivity that keeps a stack of the
 * dismissible things it shows over its content (popups, panels, an ongoing load).
 */
public abstract class AdController extends FragmentActivity {
    final DialogStack dismissibleStack = new DialogStack();

    public final DialogStack getDialogStack() {
        return dismissibleStack;
    }

    /** Dismissibles in the order they were shown, the newest on top. */
    public static final class DialogStack {
        private final List<Dismissible> items = new ArrayList<>();

        public void push(Dismissible dismissible) {
            items.remove(dismissible);
            items.add(dismissible);
        }

        /** Drops one that closed by other means. */
        public void remove(Dismissible dismissible) {
            items.remove(dismissible);
        }

        /** Dismisses the newest; returns false when there is none. */
        public boolean dismissTop() {
            if (items.isEmpty()) {
                return false;
            }
            items.remove(items.size() - 1).onDismissed();
            return true;
        }
    }
}
