/*
 * Supplies a toolbar dropdown view and the ids of its clickable items.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

public interface ViewFactory
{
    View inflate(final View root, final LayoutInflater inflater);
    
    int[] getIds();
}
