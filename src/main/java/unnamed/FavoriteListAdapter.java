/*
 * Builds and recycles views for favorite items. getView inflates a layout per RecycleKey when no
 * view is given, attaches a fresh WeakItemListener holder both as the view's tag and as an
 * observer of the item, binds the item, and installs itself as click and long-click handler;
 * bindView undoes that link. Clicks are resolved back to items through the holder tag and
 * forwarded to the optional listener.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class FavoriteListAdapter implements View.OnClickListener, View.OnLongClickListener, ItemViewProvider {
    public ItemActionListener listener;

    private final int textColor;

    @Override
    public void onClick( View view) {
        if (listener != null) listener.onAction(getItemOf(view));
    }

    @Override
    public boolean onLongClick( View view) {
        // Without a listener the long click is not consumed.
        return listener != null && listener.onActionAt(view, getItemOf(view));
    }

    public FavoriteListAdapter() {
        this(0);
    }

    public FavoriteListAdapter( int textColor) {
        this.textColor = textColor;
    }

    @Override
    public int getViewTypeCount() {
        // Matches getItemViewType, which uses the RecycleKey ordinal, so view types run from 0 to
        // one less than this count.
        return RecycleKey.values().length;
    }

    protected boolean hasClickListeners() {return true;}

    @Override
    public final FavoriteItem getItemOf( View view) {
        // The view must carry a holder set by getView, or this fails on a null holder.
        return getHolder(view).item;
    }

    protected void bindItem( Context context,  View view,  FavoriteItem item) {item.bindView(context, view);}

    protected View createView( Context context,  ViewGroup parent,  RecycleKey key) {
        final View view = LayoutInflater.from(context).inflate(key.layoutRes, parent, false);
        // The plus button layout gets no thumbnail placeholder and no label styling.
        if (key != RecycleKey.PLUS_BUTTON_VIEW_TYPE) {
            final Resources resources = context.getResources();
            if (key.thumbnailId != 0) { // set thumbnail placeholder
                ((ThumbnailImageView) view.findViewById(key.thumbnailId)).setResourceId(key.thumbnailRes);
            }
            // style text label
            final TextView textView = view.findViewById(ViewIds.favoriteLabel);
            textView.setTextColor(textColor);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(ActivityHelper.resolveResourceId(ResourceIds.favoriteLabelTextSize)));
        }
        return view;
    }

    @Override
    public int getItemViewType( FavoriteItem favoriteItem) {
        return favoriteItem.getType().ordinal();
    }

    @Override
    public final void bindView( View view,  int mode) {
        // Detaches the view from its item: the item stops notifying this holder and the tag is
        // cleared; only in GRID mode is the view handed back to its RecycleKey for reuse.
        final WeakItemListener listener = getHolder(view);
        listener.item.unbindView(view);
        listener.item.removeObserver(listener);
        view.setTag(ViewIds.favoriteHolderTag, null);
        if (mode == GridViewType.GRID) listener.item.getType().recycle(view);
    }

    public static WeakItemListener getHolder( View view) {
        return (WeakItemListener) view.getTag(ViewIds.favoriteHolderTag);
    }

    public static int getItemState( View view) {return getHolder(view).item.state;}

    public static void setItemState( View view,  int newState) {getHolder(view).item.setState(newState);}

    @Override
    public final View getView( FavoriteItem favoriteItem, View view,  ViewGroup parent) {
        final RecycleKey key = favoriteItem.getType();
        if (view == null) view = createView(parent.getContext(), parent, key);
        final WeakItemListener oldHolder = getHolder(view);
        // A reused view first drops its old item's observer, so one view never updates for two
        // items.
        if (oldHolder != null) oldHolder.item.removeObserver(oldHolder);
        final WeakItemListener newHolder = new WeakItemListener(this, favoriteItem, view);
        view.setTag(ViewIds.favoriteHolderTag, newHolder);
        favoriteItem.addObserver(newHolder);
        bindItem(parent.getContext(), view, favoriteItem);
        if (hasClickListeners()) {
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }
        view.setHapticFeedbackEnabled(key.hapticFeedback);
        return view;
    }
}
