/*
 * Abstract settings API. Every method is an argumentless getter or is-query except setTextSize,
 * which pairs with getTextSize. The class holds no fields, so each value comes from the subclass
 * on every call, with no caching or defaults here; o_ is left to subclasses.
 */
package unnamed;

@RetainedAnnotation
public abstract class NativeSettings extends NativeObject {
    public NativeSettings() {
        super((byte) 0);
    }

    @RetainedAnnotation public abstract int getTextSize();
    @RetainedAnnotation public abstract void setTextSize(int size);
    @RetainedAnnotation public abstract int getTheme();
    /**
     * Each boolean setting is its own is-method rather than a bit in one shared flag value.
     */
    @RetainedAnnotation public abstract boolean isNightMode();
    @RetainedAnnotation public abstract String getHomePage();
    @RetainedAnnotation public abstract boolean isJavaScriptEnabled();
    @RetainedAnnotation public abstract boolean isImagesEnabled();
    @RetainedAnnotation public abstract String getUserAgent();
    @RetainedAnnotation public abstract String getDownloadPath();
    @RetainedAnnotation public abstract boolean isCookiesEnabled();
    @RetainedAnnotation public abstract boolean isPopupsBlocked();
    @RetainedAnnotation public abstract boolean isFullscreen();
    @RetainedAnnotation public abstract boolean isPrivateMode();
    @RetainedAnnotation public abstract boolean isSaveData();
    @RetainedAnnotation public abstract boolean isDesktopMode();
    @RetainedAnnotation public abstract String getSearchEngine();
}
