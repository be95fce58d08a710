/*
 * Builds the downloads toolbar dropdown from its layout and declares the two button ids it
 * contains, the location chooser and the delete button, whose selections MenuCallback handles.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

final class ListViewFactory implements ViewFactory {
    final DownloadsFragment owner;

    private ListViewFactory(DownloadsFragment owner) {
        this.owner = owner;
    }

    ListViewFactory(DownloadsFragment owner, byte justHere) {
        this(owner);
    }

    public final View inflate(View v, LayoutInflater inflater) {
        ViewGroup container = (ViewGroup)v.findViewById(ViewIds.contentContainerId);
        // Inflated with the content container as parent for layout params only; the fragment adds
        // the view itself.
        return inflater.inflate(LayoutIds.downloadsToolbarLayout, container, false);
    }

    public final int[] getIds() {
        return new int[]{ViewIds.chooseLocationId, ViewIds.deleteButtonId};
    }
}
