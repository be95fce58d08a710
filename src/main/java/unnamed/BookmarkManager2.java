/*
 * Base class for the bookmark store. Subclasses supply the folder tree and the editing operations.
 * This class sets up item sizing, the saved-pages directory and a default bookmark, and searches
 * the tree with ItemFilter objects. initialize must run with a Context before itemSize or
 * savedPagesDir are used, and it calls the subclass hooks onDimensionsChanged and addBookmark.
 * findFirst and findAll walk folders depth first, descending into any child whose isMovable is
 * true (FolderItem's override always is), and test only the other children against the filter.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import com.opera.android.mini.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.chromium.base.PathUtils;

public abstract class BookmarkManager2 {
	/**
	 * Resource id of the title given to the default bookmark that initialize adds.
	 */
	private final int titleRes;
	/**
	 * beginLoad asks this to run once.
	 */
	protected final RunOnce pendingTasks;
	protected final List items;
	protected final PrefixIndex store;
	/**
	 * Stays null until initialize has run.
	 */
	public File savedPagesDir;
	/**
	 * Set by initialize from computeItemSize; zero before that.
	 */
	int itemSize;
	private boolean loading;

	protected BookmarkManager2() {
		this.items = new ArrayList();
		this.pendingTasks = new RunOnce();
		this.loading = false;
		this.titleRes = R.string.bookmarks_fragment_title;
		this.store = new PrefixIndex();
	}

	public abstract void onContextReady(Context context);
	protected abstract void onDimensionsChanged(int width, int height);

	protected final void initialize(Context context) {
		Resources resources = context.getResources();
		// itemSize is computed first because onDimensionsChanged receives it.
		itemSize = computeItemSize(resources);
		onDimensionsChanged(resources.getDimensionPixelSize(AdFilter.favoriteItemDimen), itemSize);
		savedPagesDir = new File(PathUtils.getDataDirectory(context), "saved_pages");
		if(!savedPagesDir.exists()) {
			savedPagesDir.mkdirs();
		}

		// Adds a default bookmark from three string resources each time initialize runs.
		addBookmark(resources.getString(titleRes),
				resources.getString(LayoutIds.defaultUrl),
				resources.getString(LayoutIds.defaultUrlTitle));
	}

	protected abstract void addBookmark(String title, String url, String urlTitle);

	public final PrefixIndex getStore() {
		return this.store;
	}

	/**
	 * Sets the loading flag first, then asks pendingTasks to run once.
	 */
	protected final void beginLoad() {
		this.loading = true;
		this.pendingTasks.runOnce();
	}

	/**
	 * Gives the item edge in pixels. It takes the shorter screen side, removes both grid margins
	 * and the gaps between columns, splits the rest over 5 columns on large screens or 4
	 * otherwise, removes padding on both sides and caps the result at 256. Example: a shorter side
	 * of 1080, margins of 16, spacing 20 and 4 columns give 1080-32-60=988, then 988/4=247, minus
	 * 2*8 padding = 231.
	 */
	public static int computeItemSize(Resources r) {
		int width = Dimens.getScreenWidth();
		int height = Dimens.getScreenHeight();
		int spacing = computeSpacing();
		int columns = Dimens.isLargeScreen()?5:4;
		int leftMargin = r.getDimensionPixelSize(AdFilter.gridMarginLeft);
		int rightMargin = r.getDimensionPixelSize(AdFilter.gridMarginRight);
		int itemPadding = r.getDimensionPixelSize(AdFilter.itemPadding);
		int availableWidth = Math.min(width, height) - leftMargin - rightMargin - (columns - 1) * spacing;
		return Math.min(256, availableWidth / columns - itemPadding * 2);
	}

	/**
	 * Gives the column gap in pixels: 0.04 inch per inch of the shorter screen side, minus 0.08
	 * inch, converted with xdpi when the width is the shorter side and ydpi otherwise, floored at
	 * 0. Example: a 2.5 by 4.5 inch screen at xdpi 400 gives (0.1-0.08)*400 = 8. Screens 2 inches
	 * or narrower give 0.
	 */
	public static int computeSpacing() {
		float w = AdFilter.screenWidthInches();
		float h = AdFilter.screenHeightInches();
		float min = Math.min(w, h);
		float maxSpacing = 0.04F * min - 0.08F;
		return (int)Math.max(0.0F, maxSpacing * ((float)(w < h?AdFilter.xdpi():AdFilter.ydpi())));
	}

	public static int computeTotalPadding(Resources r) {
		return r.getDimensionPixelSize(AdFilter.itemPadding) * 2 + ServiceLocator.getSettings().itemSize;
	}

	/**
	 * Searches the whole tree from the root folder and returns null when nothing matches. The
	 * filter compares the string against item URLs (see TitleMatchFilter).
	 */
	public final FavoriteItem findByTitle(String title) {
		return findFirst(new TitleMatchFilter(this, title), getRootFolder());
	}

	/**
	 * The cast relies on UrlEqualsFilter matching only SavedPageSource items. Only the current
	 * folder and its subfolders are searched.
	 */
	public final SavedPageSource findByUrl(String url) {
		FolderItem folder = getCurrentFolder();
		return folder == null ? null : (SavedPageSource)findFirst(new UrlEqualsFilter(this, url), folder);
	}

	/**
	 * Returns the first match in child order. A subfolder's whole subtree is checked before its
	 * later siblings, and folders themselves are never passed to the filter.
	 */
	final FavoriteItem findFirst(ItemFilter filter, FolderItem folder) {
		for(int i = 0; i < folder.getCount(); i++) {
			FavoriteItem item;
			if(folder.getItem(i).isMovable()) {
				item = findFirst(filter, (FolderItem)folder.getItem(i));
			} else {
				item = folder.getItem(i);
				if(!filter.matches(item)) {
					item = null;
				}
			}

			if(item != null) {
				return item;
			}
		}

		return null;
	}

	/**
	 * Same walk as findFirst but collects every match in depth-first order. Returns an empty list
	 * when nothing matches.
	 */
	public final List findAll(ItemFilter filter, FolderItem folder) {
		ArrayList collected = new ArrayList();

		for(int i = 0; i < folder.getCount(); i++) {
			if(folder.getItem(i).isMovable()) {
				collected.addAll(findAll(filter, (FolderItem)folder.getItem(i)));
			} else {
				FavoriteItem item = folder.getItem(i);
				if(filter.matches(item)) {
					collected.add(item);
				}
			}
		}

		return collected;
	}

	public abstract FolderItem getFolderById(long id);

	/**
	 * True when path is the file of a saved page (see findByUrl) that was saved from url or from
	 * pageUrl.
	 */
	public final boolean isSavedPage(String url, String pageUrl, String path) {
		SavedPageSource page = findByUrl(path);
		if (page == null || page.getUrl() == null) {
			return false;
		}
		// If getUrl equals neither argument, or an argument is null, the result is false.
		return page.getUrl().equals(url) || page.getUrl().equals(pageUrl);
	}

	/**
	 * Looks up only the direct children of the current folder, through that folder's id index.
	 * Returns null when there is no current folder or no child with that id.
	 */
	public final SavedPageSource findBookmarkById(long id) {
		FolderItem folder = getCurrentFolder();
		return folder != null ? (SavedPageSource)folder.findById(id) : null;
	}

	public abstract boolean hasBookmark(String title, String url, String urlTitle);
	public abstract void updateBookmark(String title, String url, String urlTitle);
	public abstract void removeItem(FavoriteItem item);
	public abstract void moveBefore(FavoriteItem a, FavoriteItem b);
	public abstract void moveToFolder(FavoriteItem item, FolderItem folder);
	public abstract void moveToFolderAt(FavoriteItem item, FolderItem folder, int index);
	public abstract FolderItem getRootFolder();
	public abstract List getAllItems();
	protected abstract FolderItem getCurrentFolder();
	public abstract void refresh();
	public abstract void reload();
}
