/*
 * Abstract native-backed host that NativeTabHost.attachView receives. Every method except o_ is
 * abstract, and o_ is declared native here, so subclasses implement only the rest. Most calls take
 * plain ints, strings and booleans; showTextInput also takes a Paint, and addCachedEntry a byte
 * array.
 */
package unnamed;

import android.graphics.Paint;

@RetainedAnnotation
public abstract class NativeWebViewHost extends NativeObject {
    public NativeWebViewHost() {
        super((byte) 0);
    }

    @RetainedAnnotation public abstract void reload();
    @RetainedAnnotation public abstract void goBackLayer(int flag);
    @RetainedAnnotation public abstract void setScrollPosition(int x, int y);
    @RetainedAnnotation public abstract void setBounds(int x, int y, int width, boolean full);
    /**
     * Two leading ints come before url, referrer, method and data; this signature differs from
     * BrowserUiCallbacks.loadUrl(url, referrer, type), so code bridging the two must map the
     * arguments itself.
     */
    @RetainedAnnotation public abstract void loadUrl(int a, int b, String url, String referrer, String method, String data);
    @RetainedAnnotation public abstract void setFocusState(int x, int a, boolean focused);
    @RetainedAnnotation public abstract void openTabWithReferrer(int x, String key, String value, String domain, String name);
    /**
     * Ten positional arguments, mostly of repeated types, so a swapped pair still compiles.
     */
    @RetainedAnnotation public abstract void setCookieInfo(int a, String b, String c, String d, String e, int f, int g, int h, int i, int j);
    @RetainedAnnotation public abstract void addCachedEntry(int mode, String value1, String value2, byte[] data);
    @RetainedAnnotation public abstract void setUserAgent(String key, String value);
    @RetainedAnnotation public abstract void showPromptDialog(String url, String name, String value);
    /**
     * A string, four booleans and four ints come before the Paint; neighbours of the same type can
     * be swapped without a compile error.
     */
    @RetainedAnnotation public abstract void showTextInput(String a, boolean b, boolean c, boolean d, boolean e, int f, int g, int h, int i, Paint p);
    /**
     * The only boolean-returning method here; it takes a string and an int context.
     */
    @RetainedAnnotation public abstract boolean isAllowed(String value, int context);
    @RetainedAnnotation public abstract void showChoiceDialog(String[] array, boolean enabled, int[] flags);
    @RetainedAnnotation public abstract void setLoading(boolean loading);
    @RetainedAnnotation public abstract String getTitle();
    @RetainedAnnotation public abstract void showConfirmDialog(boolean secure);
    @RetainedAnnotation public abstract void setZoom(int a, int b);
    @RetainedAnnotation public abstract void clearHistory();
    @RetainedAnnotation public abstract void onVisibilityChanged(boolean priv);
    @RetainedAnnotation public abstract void stopLoading();
    /**
     * openFind through showTypedDialog take no arguments, so whatever they show or open is decided
     * by the implementation alone.
     */
    @RetainedAnnotation public abstract void openFind();
    @RetainedAnnotation public abstract void openBookmarks();
    @RetainedAnnotation public abstract void openSearch();
    @RetainedAnnotation public abstract void showConnectionError();
    @RetainedAnnotation public abstract void showNetworkError();
    @RetainedAnnotation public abstract void openDownloads();
    @RetainedAnnotation public abstract void showTypedDialog();
    @RetainedAnnotation public abstract void updateFocus();
    @RetainedAnnotation public abstract void destroyView();
    @RetainedAnnotation public abstract void notifyPageLoaded();
    @Override protected native long o_();
    @RetainedAnnotation public abstract void onPause();
    @RetainedAnnotation public abstract void onResume();
}
