/*
 * Handle on one entry of the native core: name, path, icon path and the enabled, pinned and
 * current state are fetched through AppCore on each call, and renames and item fetches are
 * forwarded the same way. Icons are decoded from the core's file path and shared through
 * BitmapMemoryCache, with a bundled fallback icon. ThemeRegistry keeps these handles and casts
 * items back to this class to remove them.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * All data lives in the native core, keyed by id; this object holds only the id and flags.
 */
public final class ThemeEntry implements ThemeItem {
	/**
	 * Also makes isHighlighted true regardless of pinning.
	 */
	boolean forced;
	/**
	 * Returned and cleared by the next rename call; null when nothing set it.
	 */
	public String pendingName;
	final ThemeRegistry owner;
	final int id;

	ThemeEntry(ThemeRegistry themeRegistry, int i) {
		owner = themeRegistry;
		id = i;
	}

	@Override
	public final String getName() {
		return AppCore.instance.core.getEntryName(id);
	}

	@Override
	public final String rename(String str, String str2, boolean z) {
		AppCore.instance.core.renameEntry(id, str, str2, 10, z);
		// Returns the value pendingName holds after renameEntry and clears it, so a stored name is
		// handed out only once.
		String name = pendingName;
		pendingName = null;
		return name;
	}

	@Override
	public final Drawable getIcon(Context context) {
		return loadIcon(context);
	}

	@Override
	public final Drawable loadIcon(Context context) {
		Drawable drawable;
		String path = AppCore.instance.core.getEntryIconPath(id);
		if (path == null) {
			drawable = IconDrawables.loadDrawable(context, LayoutIds.fallback_icon);
		} else {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Decodes at the file's own pixel size, without density scaling.
			options.inScaled = false;
			path = AdPlatform.prefixPath(path);
			// The key is the prefixed path, so entries sharing an icon file share one cached
			// bitmap.
			BitmapCacheKey key = new BitmapCacheKey(path, false, false);
			BitmapMemoryCache instance = BitmapMemoryCache.getInstance();
			CachedBitmap cached = (CachedBitmap) instance.getCached(key);
			Bitmap bitmap;
			if (cached != null) {
				bitmap = cached.bitmap;
			} else {
				bitmap = BitmapFactory.decodeFile(path, options);
				if (bitmap != null) {
					// Only successful decodes are cached; a failed decode falls back and is tried
					// again on the next call.
					instance.cacheValue(key, new CachedBitmap(bitmap));
				}
			}
			if (bitmap != null) {
				drawable = new BitmapDrawable(context.getResources(), bitmap);
			} else {
				drawable = IconDrawables.loadDrawable(context, LayoutIds.fallback_icon);
			}
		}
		return drawable;
	}

	@Override
	public final boolean isEnabled() {
		return AppCore.instance.core.isEntryEnabled(id);
	}

	@Override
	public final boolean isCurrent() {
		// True when the core's current id equals this id, so two handles with the same id both
		// report current.
		return AppCore.instance.core.getCurrentEntryId() == id;
	}

	@Override
	public final boolean isPinned() {
		return AppCore.instance.core.isEntryPinned(id);
	}

	@Override
	public final void fetchItems(String str, boolean z, ItemsCallback2 itemsCallback2) {
		NativeCore core = AppCore.instance.core;
		core.fetchEntryItems(id, str, z, new ThemeItemsCallback(this, itemsCallback2));
	}

	@Override
	public final String getPath() {
		return AppCore.instance.core.getEntryPath(id);
	}

	@Override
	public final int getId() {
		return id;
	}

	@Override
	public final boolean isRemoved() {
		// Set when the core reports the engine removed.
		return forced;
	}

	@Override
	public final boolean isHighlighted() {
		return forced || isPinned();
	}
}
