package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.SparseArray;

/**
 * Class that manages language packs
 * 
 * There is one global language pack that is used across the application.
 * Reference to the language pack is held in this class.
 */
public final class LanguagePackManager {

    static SparseArray strings;
    private static boolean loaded;

    static {
        strings = new SparseArray();
    }

    /**
     * @return true, if the language pack is loaded
     */
    public static boolean isLoaded() {
        return loaded;
    }

    /**
     * Marks the language pack as loaded and posts a
     * {@link LanguagePackEvent}
     */
    public static void init() {
        loaded = true;
        EventBus.post(new LanguagePackEvent());
    }

    /**
     * Loads the language pack
     *
     * @param context to use for IO
     */
    public static void load(Context context) {
        loaded = false;
        LanguagePackLoader loader = new LanguagePackLoader();
        FragmentHost.executeTask(loader,
                new Context[] { context.getApplicationContext() });
    }

    /**
     * Gets translated string with supplied resource ID
     *
     * @param id resource ID
     * @return string as translated in current language pack
     */
    public static String getString(int id) {
        return (String) strings.get(id);
    }

    /**
     * Find resource ID with given index in TypedArray
     *
     * Effectively calls {@link TypedArray#getResourceId(int, int)} and checks
     * whether a translated counterpart exists, returning it if it does.
     *
     * @param a TypedArray that's holding the resource IDs
     * @param i index of the requested resource
     * @return translated string if exists, string from original resources
     *         otherwise.
     */
    public static String getString(TypedArray a, int i) {
        int id = a.getResourceId(i, 0);
        String s = (String) strings.get(id);
        if (s == null) {
            s = a.getString(i);
        }
        return s;
    }
}
