/*
 * Placeholder favorite for the plus button. It carries no title, URL, subtitle or view data, and
 * it reports itself as not pinned, editable or openable. Its only action is posting a
 * PlusButtonRequest on the EventBus when notifyChanged runs, leaving the handling to subscribers.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public final class PlusButtonItem extends FavoriteItem {

    @Override
    public final String getTitle() {
        return "";
    }

    @Override
    public final void setTitle(String title) {
    }

    @Override
    public final String getUrl() {
        return null;
    }

    @Override
    public final long getId() {
        // A fixed id of -1, shared by every instance.
        return -1L;
    }

    @Override
    public final void bindView(Context ctx, View view) {
    }

    @Override
    public final String getSubtitle() {
        return null;
    }

    @Override
    public final RecycleKey getType() {
        // Its own recycle key, so its rows come from the plus-button view type.
        return RecycleKey.PLUS_BUTTON_VIEW_TYPE;
    }

    @Override
    public final boolean isPinned() {
        return false;
    }

    @Override
    public final boolean isEditable() {
        return false;
    }

    @Override
    public final boolean isOpenable() {
        return false;
    }

    @Override
    public final void notifyChanged() {
        EventBus.post(new PlusButtonRequest());
    }
}
