/*
 * Entry interface ThemeRegistry works with: naming, icons, path, state flags and item fetching;
 * ThemeEntry implements each method by calling the native core with its id.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

public interface ThemeItem {
	void fetchItems(String str, boolean z, ItemsCallback2 itemsCallback2);

	Drawable getIcon(Context context);

	int getId();

	String getName();

	String getPath();

	Drawable loadIcon(Context context);

	boolean isCurrent();

	boolean isEnabled();

	boolean isHighlighted();

	boolean isPinned();

	/** True once the core removed the engine. */
	boolean isRemoved();

	/**
	 * ThemeEntry returns its pendingName here.
	 */
	String rename(String str, String str2, boolean z);
}
