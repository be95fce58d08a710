package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One extra view of a toolbar item, made when the item is inflated.
 */
public interface ToolbarItemSpec {
    View createView(ViewGroup container, LayoutInflater inflater);
}
