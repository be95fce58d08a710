/*
 * Process-wide registry created by init and read through getInstance. Its constructor registers a
 * SearchEngineListController with the native core and selects that controller's engine. Selection
 * changes post a ThemeSelectEvent and refresh every Refreshable listener, while adding and
 * removing entries go straight to the core by name or id.
 */
package unnamed;

import android.content.res.Resources;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class ThemeRegistry implements EngineSource {
	/**
	 * Null until init runs; each init call replaces the previous registry.
	 */
	protected static ThemeRegistry instance;
	public ThemeItem selected;
	private final List listeners = new ArrayList();
	protected final List items = new LinkedList();
	final String packageName;
	protected final Resources resources;
	public SearchEngineListController settings;

	private ThemeRegistry(Resources resources) {
		packageName = resources.getResourcePackageName(ViewIds.root);
		this.resources = resources;
		settings = new SearchEngineListController(this);
		NativeCore core = AppCore.instance.core;
		core.addEntryListener(settings);
		// If the controller's engine is null, selected stays null and no event is posted.
		setSelected(settings.getSelectedEngine());
	}

	public static ThemeRegistry getInstance() {
		return instance;
	}

	protected final void notifyListeners() {
		for (Refreshable refresh : (List<Refreshable>) listeners) {
			refresh.refresh();
		}
	}

	public static void init(Resources resources) {
		instance = new ThemeRegistry(resources);
	}

	public final void addListener(Refreshable refreshable) {
		listeners.add(refreshable);
		// A new listener is refreshed at once, so it starts from the current state.
		refreshable.refresh();
	}

	public final void removeListener(Refreshable refreshable) {
		listeners.remove(refreshable);
	}

	public final void setSelected(ThemeItem themeItem) {
		// Identity comparison: reselecting the same object posts nothing.
		if (themeItem != selected) {
			selected = themeItem;
			EventBus.post(new ThemeSelectEvent());
			notifyListeners();
		}
	}

	public static void addEntry(String name, String path, String uuid) {
		NativeCore core = AppCore.instance.core;
		core.addEntry(name, null, uuid, path, null);
	}

	public static void removeEntry(ThemeItem themeItem) {
		NativeCore core = AppCore.instance.core;
		// Only ThemeEntry items can be removed; any other ThemeItem type throws
		// ClassCastException.
		core.removeEntry(((ThemeEntry) themeItem).id);
	}

	/** Drops the engines the user may remove, then gives the core the predefined ones again. */
	public final void reset() {
		// Iterates a copy, so changes to items made during removal cannot disturb the loop; only
		// enabled items are removed.
		for (ThemeItem themeItem : new ArrayList<ThemeItem>(items)) {
			if (themeItem.isEnabled()) {
				removeEntry(themeItem);
			}
		}
		settings.play();
	}

	@Override
	public final ThemeItem getDefault() {
		return selected;
	}

	public final ThemeItem getItemById(int i) {
		// Linear search by id; null when absent.
		for (ThemeItem themeItem : (List<ThemeItem>) items) {
			if (themeItem.getId() == i) {
				return themeItem;
			}
		}
		return null;
	}

	public final List getItems() {
		// Returns the live list, not a copy.
		return items;
	}

	public final int getCount() {
		return items.size();
	}

	public final ThemeItem getItemAt(int i) {
		// An out-of-range index gives null instead of throwing; LinkedList.get walks the list to
		// reach it.
		return (i < 0 || i >= items.size()) ? null : (ThemeItem) items.get(i);
	}
}
