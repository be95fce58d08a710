package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Loads and displays thumbnails, both from
 * files and from resources.
 * <p/>
 * The thumbnails are scaled to the
 * dimensions of the view.
 */
public class ThumbnailImageView extends ImageView implements BitmapLoadListener {

    /**
     * Set only while this view's own task is pending.
     */
    BitmapLoadTask loadTask;
    BitmapRequest request;
    private int resourceId;
    private String path;
    private int orientation;
    private BitmapKey key;
    private ColorStateList tint;

    public ThumbnailImageView(Context paramContext) {
        super(paramContext);
        readAttributes(paramContext, null);
    }

    public ThumbnailImageView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        readAttributes(paramContext, paramAttributeSet);
    }

    public ThumbnailImageView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        readAttributes(paramContext, paramAttributeSet);
    }

    private void cancelLoad() {
        if (loadTask != null) {
            // Only cancel when no other view waits for this request.
            if (request.listeners.size() == 1 && request.listeners.contains(this)) {
                loadTask.aborted = true;
                loadTask.cancel(false);
                request.setState(LoadState.IDLE);
            }
            // The view stops tracking the task even if it keeps running for other listeners.
            loadTask = null;
        }
    }

    /**
     * Drops this view from the shared request, so results for that request no longer reach it.
     */
    public final void clear() {
        cancelLoad();
        if (request != null) request.removeListener(this);
        resourceId = 0;
        orientation = 0;
        path = null;
        request = null;
        key = null;
        setImageBitmap(null);
    }

    /**
     * Loads the image from the cache or keeps loading.
     */
    private void loadIfNeeded() {

        // The key includes the view size, so nothing loads before layout. onLayout and draw retry
        // the load.
        if (getWidth() == 0 || getHeight() == 0)
            return;

        // Make sure the ids combine to a meaningful entry.
        if (resourceId == 0 && path == null)
            return;

        // Already showing this image?
        if (key != null && key.matches(resourceId, path, orientation, getWidth(), getHeight()))
            return;

        // Cancel the load task.
        cancelLoad();

        // Unref previous entry.
        if (request != null) request.removeListener(this);

        // Load a new entry.
        key = new BitmapKey(resourceId, path, orientation, getWidth(), getHeight());
        // The cache holder is created on the first load.
        if (BitmapCacheHolder.instance == null)
            BitmapCacheHolder.instance = new BitmapCacheHolder();
        BitmapRequest entry;
        if (BitmapKey.widthOf(key) != 0 && BitmapKey.heightOf(key) != 0) {
            // Views asking for the same key share one BitmapRequest from the memory cache.
            entry = (BitmapRequest) BitmapCacheHolder.instance.get(key);
            if (entry == null) {
                entry = new BitmapRequest(key);
                BitmapCacheHolder.instance.put(key, entry);
            }
        } else {
            entry = null;
        }
        request = entry;

        if (request.state == LoadState.LOADING) { // The image is already loading in another request.
            request.addListener(this);
        } else {
            if (request.state == LoadState.LOADED && request.bitmap != null) { // The image has been loaded from the memory cache.
                setImageBitmap(request.bitmap);
            } else { // The cache didn't contain the image.
                request.addListener(this);
                loadTask = new BitmapLoadTask(this);
                // If the task cannot start, the entry and key are dropped. The invalidate then
                // makes the next draw retry.
                if (!FragmentHost.executeTask(loadTask, new Integer[0])) {
                    request.removeListener(this);
                    loadTask = null;
                    request = null;
                    key = null;
                    invalidate();
                }
            }
        }
    }

    /**
     * Loads the image right before the drawable draws it.
     */
    @Override
    public void draw(Canvas canvas) {
        // Cheap once loaded, because a matching key returns early.
        loadIfNeeded();
        super.draw(canvas);
    }

    @Override
    protected void drawableStateChanged() {

        super.drawableStateChanged();

        // Update the tint.
        if (tint != null) {
            // States without a colour map to 0, which removes the tint.
            int color = tint.getColorForState(getDrawableState(), 0);
            if (color == 0) {
                clearColorFilter();
            } else {
                // MULTIPLY scales each image channel by the tint colour.
                setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            }
            invalidate();
        }
    }

    /**
     * Make sure the image is loaded after
     * the layout has been determined.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        loadIfNeeded();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        loadIfNeeded();
    }

    /**
     * Ignored, so setting a bitmap cannot re-measure this view; its size comes only from the
     * parent's layout passes.
     */
    @Override
    public void requestLayout() {

    }

    /**
     * Reads the tint from the XML attributes.
     */
    private void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray array = context.obtainStyledAttributes(attributeSet, ResourceIds.ThumbnailImageView);
        tint = array.getColorStateList(ResourceIds.ThumbnailImageView_tint);
        // The TypedArray is recycled once the tint has been read.
        array.recycle();
    }

    /**
     * Is invoked when the loading request that this
     * view waits for finished successfully.
     *
     * @param key The key that's now loaded.
     */
    @Override
    public final void onLoaded(BitmapKey key) {

        if ( // The image loaded is no longer displayed?
                (this.key == null)
                        || (!this.key.equals(key))) {
            return;
        }
        // request is the entry for this.key, and the finished task has just set its bitmap.
        setImageBitmap(request.bitmap);
        invalidate();
    }

    /**
     * Sets a new image to be loaded.
     */
    public final void setImage(String path, int orientation) {
        // Always clears, even for the same path. Loading starts on the next draw or layout.
        clear();
        this.orientation = orientation;
        this.path = path;
        invalidate();
    }

    /**
     * Sets a new resource to be loaded.
     */
    public final void setResourceId(int resourceId) {
        // An unchanged id keeps the current image and any load in progress.
        if (this.resourceId != resourceId) {
            clear();
            this.resourceId = resourceId;
            invalidate();
        }
    }

}
