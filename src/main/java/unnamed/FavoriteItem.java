/*
 * Base for items on the favorites grid. Each item keeps a state, a list position defaulting to -1,
 * and several ways of announcing changes: setState goes to one stateListener, notifySelected,
 * notifyDeselected and notifyRemoved go to every observer added with addObserver, and
 * notifyChanged posts an ItemEvent on the event bus. bindView fills a row's thumbnail and label
 * from the subclass's title, url and subtitle.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

public abstract class FavoriteItem {
    public ItemStateListener stateListener;

    public FolderItem actionHandler;

    private final List observers = new LinkedList();

    public int state = ItemStates.NORMAL;

    public int position = -1;

    public abstract void setTitle( String title);

    public void unbindView( View view) {}

    public final void setState( int newState) {
        // Repeated values are ignored, so the listener hears only real changes.
        if (state != newState) {
            state = newState;
            if (stateListener != null) stateListener.notifyObservers(this, state);
        }
    }

    public void bindView( Context context,  View view) {
        final ThumbnailImageView imageView = view.findViewById(ViewIds.favoriteThumbnail);
        final String subtitle = getSubtitle();
        // A non-null subtitle is used as the image source, with the fallback icon behind it.
        if (subtitle != null) {
            ServiceLocator.getSettings();
            imageView.setImage(subtitle, ResourceIds.favoriteFallbackIcon);
        } else {
            ServiceLocator.getSettings();
            imageView.setResourceId(ResourceIds.favoriteFallbackIcon);
        }
        bindTextViews(view);
    }

    protected final void bindTextViews( View view) {
        view.setContentDescription(getTitle());
        // The label falls back to the resolved url when the title is empty, while the content
        // description always takes the raw title.
        view = view.findViewById(ViewIds.favoriteLabel);
        ((TextView) view).setText(TextUtils.isEmpty(getTitle()) ? UrlUtils.resolveString(getUrl()) : getTitle());
    }

    public final void addObserver( ItemObserver listener) {
        observers.add(listener);
    }

    protected final void notifyObservers( FavoriteItem movedItem,  int eventType) {
        // Observers must not be added or removed from inside onItemChanged, since the list is
        // walked directly.
        for (ItemObserver listener : (List<ItemObserver>) observers) listener.onItemChanged(movedItem, eventType);
    }

    public void notifyChanged() {
        EventBus.post(new ItemEvent(this));
    }

    public abstract long getId();

    public abstract RecycleKey getType();

    public abstract String getTitle();

    public abstract String getUrl();

    public abstract String getSubtitle();

    public abstract boolean isEditable();

    public boolean isEnabled() {return true;}

    final void notifySelected() {notifyObservers(this, FolderChangeKind.TITLE_CHANGED);}

    public final void removeObserver( ItemObserver listener) {
        observers.remove(listener);
    }

    public boolean isFolder() {return false;}

    /** True for the speed dial's bookmarks folder. */
    public boolean isBookmarksFolder() {return false;}

    /** True for the feeds folder. */
    public boolean isFeed() {return false;}

    public boolean isMovable() {return false;}

    final void notifyDeselected() {notifyObservers(this, FolderChangeKind.URL_CHANGED);}

    final void notifyRemoved() {notifyObservers(this, FolderChangeKind.ICON_CHANGED);}

    public abstract boolean isOpenable();

    public abstract boolean isPinned();

}
