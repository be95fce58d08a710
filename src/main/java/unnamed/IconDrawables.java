/*
 * Builds drawables from resource ids. Ids whose entry name starts with "glyph_" are string
 * resources describing icons drawn as font glyphs with a TextDrawable and the asset font
 * fonts/uifont.ttf; any other id goes to Resources.getDrawable. A glyph string is either a single
 * spec or several "states,spec" entries split by semicolons, which become a StateListDrawable.
 * Each built drawable's ConstantState is cached weakly per id under cacheLock, so later loads
 * create fresh drawables from shared state while the state is still alive.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.SparseArray;
import android.util.StateSet;

import java.lang.ref.WeakReference;
import java.util.regex.Pattern;

public final class IconDrawables
{
    /**
     * One or more semicolons with surrounding spaces separate state entries, so ";;" counts as one
     * separator.
     */
    private static final Pattern semicolonPattern = Pattern.compile("\\s*;+\\s*");
    private static final Pattern commaPattern = Pattern.compile("\\s*,\\s*");
    private static final Pattern equalsPattern = Pattern.compile("\\s*=\\s*");


    private static final Object cacheLock = new Object();
    /**
     * Maps id to a WeakReference of a ConstantState; entries whose state was collected are removed
     * on lookup. Access goes through cacheLock because SparseArray is not synchronized.
     */
    private static final SparseArray drawableCache = new SparseArray(0);


    private static final Pattern whitespacePattern = Pattern.compile("\\s");
    /**
     * Loaded on first use and shared by every glyph drawable.
     */
    private static Typeface typeface;

    public static Drawable getDrawable(Context context, int id) {
        // Zero or negative ids give null without touching resources.
        return id > 0 ? IconDrawables.loadDrawable(context, id) : null;
    }

    public static Drawable loadDrawable(Context context, int id) {
        Drawable result;
        Resources resources = context.getResources();
        if (IconDrawables.isGlyphResource(resources, id)) {
            result = IconDrawables.getCachedDrawable(id);
            if (result == null) {
                String[] lines = semicolonPattern.split(resources.getString(id));
                if (lines.length > 1) {
                    StateListDrawable sld = new StateListDrawable();
                    for (int i = 0; i < lines.length; ++i) {
                        // 44 is the character code of ','; each entry must contain one, or
                        // substring(0, -1) throws StringIndexOutOfBoundsException.
                        int delimiterPos = lines[i].indexOf(44);
                        String stateList = lines[i].substring(0, delimiterPos);
                        // Everything after the first comma is the glyph spec and may hold its own
                        // commas: "pressed, G, color=#ff0000" yields states "pressed" and spec "G,
                        // color=#ff0000".
                        String glyphList = lines[i].substring(delimiterPos + 1).trim();
                        // StateListDrawable uses the first entry whose states match, so a "*"
                        // entry must come last to act as a fallback.
                        sld.addState(IconDrawables.parseStates(stateList), IconDrawables.createGlyphDrawable(context, glyphList));
                    }
                    result = sld;
                } else {
                    result = IconDrawables.createGlyphDrawable(context, lines[0]);
                }
                Object object = cacheLock;
                synchronized (object) {
                    // Only the constant state is kept, weakly, so the cache alone does not keep a
                    // drawable alive.
                    drawableCache.put(id, new WeakReference<Object>(result.getConstantState()));
                }
            }
        } else {
            result = resources.getDrawable(id);
        }
        return result;

    }

    public static boolean isGlyphResource(Resources resources, int id) {
        // Id 0 is rejected before getResourceEntryName, which throws for an id with no resource.
        return id != 0 && resources.getResourceEntryName(id).startsWith("glyph_");
    }

    private static Drawable createGlyphDrawable(Context context, String line) {
        if (typeface == null) {
            AssetManager assetManager = context.getAssets();
            String fontName = "fonts/uifont.ttf";
            typeface = Typeface.createFromAsset(assetManager, fontName);
        }
        TextDrawable result = null;
        if (typeface != null) {
            context.getResources();
            // The first comma-separated value is the glyph text; the rest are key=value options,
            // and unknown keys are ignored.
            String[] values = IconDrawables.commaPattern.split(line);
            String glyph = values[0];
            float size = 0.0f;
            float drawSize = 0.0f;
            // -1 is 0xFFFFFFFF, opaque white, used when no color option is given.
            int color = -1;
            int bgCircleColor = 0;
            boolean autoMirrored = false;
            int paddingStart = 0;
            int paddingTop = 0;
            int paddingEnd = 0;
            int paddingBottom = 0;

            for (int i = 1; i < values.length; ++i) {
                String[] keyValue = IconDrawables.equalsPattern.split(values[i]);
                if (keyValue[0].equals("color")) {
                    // Color.parseColor accepts #RRGGBB, #AARRGGBB and named colors, and throws
                    // IllegalArgumentException for anything else.
                    color = Color.parseColor(keyValue[1]);
                    continue;
                }
                if (keyValue[0].equals("bgCircleColor")) {
                    bgCircleColor = Color.parseColor(keyValue[1]);
                    continue;
                }
                if (keyValue[0].equals("size")) {
                    size = IconDrawables.parseDimension(keyValue[1]);
                    continue;
                }
                if (keyValue[0].equals("drawSize")) {
                    drawSize = IconDrawables.parseDimension(keyValue[1]);
                    continue;
                }
                if (keyValue[0].equals("autoMirrored")) {
                    autoMirrored = Boolean.parseBoolean(keyValue[1]);
                    continue;
                }
                if (keyValue[0].equals("paddingStart")) {
                    paddingStart = (int)IconDrawables.parseDimension(keyValue[1]);
                    continue;
                }
                if (keyValue[0].equals("paddingTop")) {
                    paddingTop = (int)IconDrawables.parseDimension(keyValue[1]);
                    continue;
                }
                if (keyValue[0].equals("paddingEnd")) {
                    paddingEnd = (int)IconDrawables.parseDimension(keyValue[1]);
                    continue;
                }
                if (keyValue[0].equals("paddingBottom")) {
                    paddingBottom = (int)IconDrawables.parseDimension(keyValue[1]);
                    continue;
                }
                // Option order matters: "paddingTop=2, padding=4" gives top 4, while "padding=4,
                // paddingTop=2" gives top 2.
                if (keyValue[0].equals("padding")) {
                    paddingBottom = (int)IconDrawables.parseDimension(keyValue[1]);
                    paddingEnd = paddingBottom;
                    paddingTop = paddingBottom;
                    paddingStart = paddingBottom;
                }
            }
            float glyphSize = AdFilter.getDefaultGlyphSize();
            // drawSize scales the default glyph size by drawSize/size: a default of 30 with size
            // 24 and drawSize 12 gives 15. drawSize therefore needs a nonzero size alongside it.
            TextDrawableState state = new TextDrawableState(glyph, typeface, size, drawSize != 0.0f ? glyphSize * (drawSize / size) : glyphSize, color, autoMirrored, paddingStart, paddingTop, paddingEnd, paddingBottom, bgCircleColor);
            result = new TextDrawable(state);
        }
        return result;
    }

    private static Drawable getCachedDrawable(int id) {
        Object object = cacheLock;
        synchronized (object) {
            // A live state yields a new drawable; a collected one has its slot removed so the id
            // is rebuilt.
            WeakReference<Drawable.ConstantState> existing = (WeakReference<Drawable.ConstantState>)drawableCache.get(id);
            if (existing != null) {
                Drawable.ConstantState state = existing.get();
                if (state != null) {
                    return state.newDrawable();
                }
                drawableCache.delete(id);
            }
            return null;
        }
    }

    private static float parseDimension(String dimension) {
        // Values are plain dp numbers without units: 24 at 480 dpi becomes 480/160 × 24 = 72 px;
        // "24dp" throws NumberFormatException.
        return Dimens.getDensityDpi() / 160.0f * Float.parseFloat(dimension);
    }

    private static int[] parseStates(String stateString) {
        // "*" matches every state.
        if (stateString.equals("*")) {
            return StateSet.WILD_CARD;
        }

        // States are split on single whitespace characters; "pressed !checked" becomes
        // {state_pressed, -state_checked}, and a negative id means the state must be absent.
        String[] states = IconDrawables.whitespacePattern.split(stateString);
        int[] result = new int[states.length];
        for (int i = 0; i < states.length; ++i) {
            int state = 0;
            String rawState = states[i];
            boolean negative = rawState.startsWith("!");
            if (negative) {
                rawState = rawState.substring(1);
            }
            if (rawState.equals("private")) {
                state = ActivityHelper.statePrivate;
            } else if (rawState.equals("landscape")) {
                state = ActivityHelper.stateLandscape;
            } else if (rawState.equals("airy")) {
                state = ActivityHelper.stateAiry;
            } else if (rawState.equals("rtl")) {
                state = ActivityHelper.stateRtl;
            } else if (rawState.equals("enabled")) {
                state = android.R.attr.state_enabled;
            } else if (rawState.equals("pressed")) {
                state = android.R.attr.state_pressed;
            } else if (rawState.equals("checked")) {
                state = android.R.attr.state_checked;
            } else if (rawState.equals("focused")) {
                state = android.R.attr.state_focused;
            }
            // An unknown name leaves 0 at that position, and negating 0 still gives 0.
            result[i] = negative ? -state : state;
        }
        return result;
    }
}
