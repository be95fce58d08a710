package unnamed;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.doffman.dragarea.DragArea;

/**
 * Drag handling of the bookmarks list: remembers the dragged entry, and a drop on a folder row
 * moves the dragged bookmark into that folder.
 */
final class BookmarkDragTarget implements DragEffectListener {
    final BookmarkSelectionFragment fragment;
    final DragArea dragArea;
    /** The entry being dragged; null when no drag is going on. */
    BookmarkEntry draggedEntry;

    BookmarkDragTarget(BookmarkSelectionFragment fragment, DragArea dragArea) {
        this.fragment = fragment;
        this.dragArea = dragArea;
    }

    @Override
    public void onLift(DragEffect effect, Object item, View slot, float x, float y) {
        onLift(effect, item, slot);
    }

    @Override
    public void onLift(DragEffect effect, Object item, View slot) {
        draggedEntry = (BookmarkEntry) item;
        fragment.getBookmarksListView().invalidateViews();
    }

    @Override
    public void onHover(DragEffect effect, Object item, View slot) {
    }

    @Override
    public void onHover(DragEffect effect, Object item, View slot, float x, float y) {
    }

    /**
     * x and y are relative to the slot; a drop on another folder's row moves the entry there.
     */
    @Override
    public void onDrop(DragEffect effect, Object item, View slot, float x, float y) {
        BookmarkEntry dragged = draggedEntry;
        if (dragged != null && slot instanceof AbsListView) {
            AbsListView list = (AbsListView) slot;
            int position = list.pointToPosition((int) x, (int) y);
            if (position != AdapterView.INVALID_POSITION) {
                Object target = list.getItemAtPosition(position);
                if (target instanceof BookmarkEntry) {
                    BookmarkEntry folder = (BookmarkEntry) target;
                    // The long press that lifted the entry selected it alone; the selection
                    // moves as with the folder picker, and edit mode is left.
                    if (folder.isFolder() && !folder.equals(dragged)) {
                        fragment.moveSelectionTo((BookmarkFolder) folder.node);
                        fragment.setMode(SelectionMode.NORMAL);
                    }
                }
            }
        }
        onDrop(effect, item, slot);
    }

    @Override
    public void onDrop(DragEffect effect, Object item, View slot) {
        draggedEntry = null;
        fragment.getBookmarksListView().invalidateViews();
    }
}
