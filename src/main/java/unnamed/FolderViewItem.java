/*
 * Folder item with a fixed view type, icon resource and selectable flag; bindView shows the title
 * and, on a view without a drawable, an icon sized from the item size.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.opera.android.custom_views.StylingImageView;
import com.opera.android.favorites.NativeFolder;

public class FolderViewItem extends NativeFolderItem {

	private final RecycleKey viewType;
	private final int iconResId;
	private final boolean selectable;

	public FolderViewItem(final NativeFolder folder, final RecycleKey viewType, final int iconResId, final boolean selectable) {
		super(folder);

		this.viewType = viewType;

		this.iconResId = iconResId;
		this.selectable = selectable;
	}

	@Override
	public RecycleKey getType() {
		return this.viewType;
	}

	@Override
	public void bindView(Context context, View view) {
		view.setContentDescription(getTitle());

		((TextView) view.findViewById(ViewIds.itemTitle)).setText(getTitle());

		final StylingImageView imageView = (StylingImageView) view.findViewById(ViewIds.itemIcon);

		// Views that already hold a drawable keep it, so the icon is built only on first bind.
		if (imageView.getDrawable() == null) {
			// E.g. itemSize 100 gives (int) 67.6, which is 67.
			final int iconSize = (int) (ServiceLocator.getSettings().itemSize * iconSizeRatio());
			final TextDrawable thumbnail = (TextDrawable) IconDrawables
					.loadDrawable(context, iconResId);

			// Mutated before its state is changed so the new text size stays with this drawable.
			thumbnail.mutate();

			final TextDrawableState state = thumbnail.state;
			final boolean resize = state.textSize != iconSize;

			if (resize) {
				state.textSize = iconSize;
				state.layoutText();
			}

			if (resize) {
				// Bounds follow the new intrinsic size after the text is laid out again.
				thumbnail.setBounds(0, 0, thumbnail.getIntrinsicWidth(), thumbnail.getIntrinsicHeight());
			}

			imageView.setImageDrawable(thumbnail);
		}

	}

	@Override
	public void unbindView(View view) {
	}

	@Override
	public boolean isEnabled() {
		return selectable;
	}

	/**
	 * Subclasses scale this ratio.
	 */
	protected float iconSizeRatio() {
		return 0.6760563f;
	}
}
