package unnamed;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A text view with the given id, filled in later by whoever finds it by that id.
 */
final class ToolbarItemSpecImpl implements ToolbarItemSpec {
    private final int id;

    private ToolbarItemSpecImpl(int id) {
        this.id = id;
    }

    ToolbarItemSpecImpl(int id, byte b) {
        this(id);
    }

    @Override
    public final View createView(ViewGroup container, LayoutInflater inflater) {
        TextView view = new TextView(container.getContext());
        view.setId(id);
        view.setGravity(Gravity.CENTER_VERTICAL);
        return view;
    }
}
