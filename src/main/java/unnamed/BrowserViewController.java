/*
 * Drives one page view whose content is laid out and drawn by a native engine. It keeps the
 * viewport (scrollX, scrollY and scale, where scale is the page width in view pixels) and clamps
 * it to the content. setBounds either applies a viewport at once or stores it as a target that
 * stepAnimation approaches on each onDraw. applyViewport stores the values, and applyLayout and
 * destroyView then pass them to the engine and request a render, merging requests while one is in
 * flight. Static fields hold state shared by every instance (the active instance, the text editor
 * overlay, the UI handler and timings), and initialize must fill them before any instance is
 * built.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.opera.android.browser.FastScrollButton;
import com.opera.android.custom_views.PullSpinner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BrowserViewController
    extends NativeWebViewHost
    implements BrowserTabView
{
    /**
     * The one listener waiting across all instances; setListener ends it early with onTimeout when
     * a newer one arrives.
     */
    static Callback3 pendingCallback;
    /**
     * The instance whose needsRedraw aO sets and whose render aO requests; setListener assigns it.
     */
    private static BrowserViewController listenerOwner;
    /**
     * Toolbar mode read from resources in initialize; the constructor passes it to
     * BarValueListener, so initialize must run first.
     */
    private static int initialMode;
    /**
     * Milliseconds after lastTouchTime that the scrollbar stays fully opaque; scheduleScroll also
     * uses it as the fadeTask delay.
     */
    static int scrollBarDefaultDelay;
    private static int scrollBarFadeDuration;
    /**
     * Fast-scroll counterparts of the scrollbar delay and fade duration, measured from
     * scrollFadeStart.
     */
    private static int flingFadeDelay;
    private static int flingFadeDuration;
    /**
     * Thumb drawable size and right padding set by setScrollbarImages; isInCloseButton hit-tests
     * with them, so they are 0 until that runs.
     */
    private static int thumbWidth;
    private static int thumbHeight;
    private static int thumbPaddingRight;
    /**
     * Handler on the main looper, created in initialize; every post in this class except
     * maybePostSetup goes through it.
     */
    protected static Handler uiHandler;
    /**
     * The instance the engine's static hooks act on. setActive(true) sets it and setActive(false)
     * clears it, so at most one instance is active.
     */
    private static BrowserViewController activeInstance;
    /**
     * Shared text editor overlay; setInputView must set it before clearTextState, scrollToPosition
     * or onSizeChanged read its active flag.
     */
    private static InputEditorView activeInputView;
    private static Runnable repaintTask = new ClearStateRunnable();
    /**
     * Non-null only while getEntries runs aR(); addCachedEntry appends to it during that call.
     */
    private List pendingResults;
    /**
     * Set by aO and cleared by setListener and redraw.
     */
    boolean needsRedraw;
    /**
     * rendering is true from a render request until onDraw finishes. renderPending records a
     * request that arrived meanwhile so onDraw can issue it.
     */
    boolean rendering;
    boolean renderPending;
    /**
     * The animation target: renderTileX, renderTileY and targetScale. A targetScale of 0 means no
     * target is pending.
     */
    private int renderTileX;
    private int renderTileY;
    /**
     * animStartX, animStartY and animScale hold where the animation began. A non-zero animScale
     * means an animation is running and onDraw steps it.
     */
    private int animStartX;
    private int animStartY;
    int animScale;
    /**
     * Set by setScroll. With the toolbar overlay on, getScrollExtent adds bottomInset to the
     * scroll range, and hasBottomInset forces that addition.
     */
    private int bottomInset;
    private boolean hasBottomInset;
    private long animStartTime;
    /**
     * Animation length in milliseconds, at most 200, computed by setBounds.
     */
    private float animDuration;
    private boolean fitToScreen;
    /**
     * True while layoutIfSized calls the engine; setBounds, setZoom and onResume return at once
     * while it is set.
     */
    private boolean layoutInProgress;
    /**
     * Set by addHistory; maybePostSetup posts the file check once a renderer and a non-zero size
     * exist, then clears it.
     */
    private boolean pendingSetup;
    String currentUrl;
    /**
     * Uptime of the last viewport change; the scrollbar fade in drawScrollbars is measured from
     * it.
     */
    long lastTouchTime;
    boolean scrollPending;
    private long scrollFadeStart;
    /**
     * Page rectangle and text style of the field being edited; null whenever the editor overlay is
     * closed.
     */
    TextMetrics textState;
    BrowserViewCallbacks frameNavigator;
    SelectionInfo pendingDialog;
    boolean spinnerVisible;
    public int viewWidth;
    public int viewHeight;
    public int scrollX;
    public int scrollY;
    /**
     * The page width in view pixels at the current zoom, not a factor: the horizontal scroll range
     * is scale - viewWidth.
     */
    public int scale;
    int targetScale;
    /**
     * Space taken off the top of the view. getTopOffset returns its negative as the lowest allowed
     * scrollY, and it shrinks the visible height in getScrollExtent.
     */
    protected int scrollOffset;
    protected int bottomOffset;
    boolean pendingScroll;
    PullSpinner pullSpinner;
    private ContentListener contentListener;
    FileChooserCallback pendingFileRequest;
    private Renderer renderer;
    @UsedByNative
    long w;
    CacheStore offlineCache;
    /**
     * Scale bounds from setZoom; clampToWidth applies them, but viewWidth still wins over minScale
     * and maxScale.
     */
    private int minScale;
    private int maxScale;
    /**
     * Reused by getScreenLocation, toScreenX and toScreenY, so each call overwrites the previous
     * result.
     */
    private final int[] screenLocation;
    /**
     * Fast-scroll control state from FastScrollButton.computeScrollState; drawScrollbars sets it
     * back to NONE when its fade reaches zero.
     */
    int fastScrollState;
    public BarValueListener toolbarState;
    /**
     * fadeTask is posted by scheduleScroll, updateTask by R and handleFastScroll, and frameTask by
     * restartScrollFade. All three are built once per instance, so removing or reposting them
     * refers to the same objects.
     */
    private final Runnable fadeTask;
    private final Runnable updateTask;
    private final Runnable frameTask;
    public final BrowserHost host;
    private final int viewMode;

    /**
     * Static access to the native c(String).
     */
    static void loadURL(BrowserViewController controller, String text)
    {
        controller.c(text);
    }

    static void clearState()
    {
        aH();
    }

    /**
     * Clears the shared pending callback and always returns null.
     */
    static Callback3 clearPendingTouchCallback()
    {
        pendingCallback = null;
        return null;
    }

    /**
     * Clears scrollPending so the next scheduleScroll posts fadeTask again; always returns false.
     */
    static boolean finishTimeout(BrowserViewController controller)
    {
        controller.scrollPending = false;
        return false;
    }

    /**
     * Each of these static helpers clears one instance flag and always returns false: needsRedraw
     * here, spinnerVisible in relayout, rendering in afterFrame.
     */
    static boolean redraw(BrowserViewController controller)
    {
        controller.needsRedraw = false;
        return false;
    }

    static boolean relayout(BrowserViewController controller)
    {
        controller.spinnerVisible = false;
        return false;
    }

    static boolean afterFrame(BrowserViewController controller)
    {
        controller.rendering = false;
        return false;
    }

    /** The check for an offline copy of the page is done: the page is drawn anew. */
    final void onOfflineCheckDone()
    {
        invalidate();
    }

    /**
     * Clears currentUrl, which addHistory set from the selected entry, and always returns null.
     */
    static String resetOfflineCheck(BrowserViewController controller)
    {
        controller.currentUrl = null;
        return null;
    }

    /**
     * maxScale starts at Integer.MAX_VALUE, so until setZoom runs only minScale, the content width
     * cap and viewWidth bound the scale.
     */
    public BrowserViewController(BrowserHost param1, int param2)
    {
        this.minScale = 1;
        this.maxScale = 0x7fffffff;
        this.screenLocation = new int[2];
        this.fastScrollState = SharedListeners.NONE;
        this.toolbarState = new BarValueListener(this, initialMode);
        this.fadeTask = new TimeoutPollRunnable(this);
        this.updateTask = new UpdateRunnable2(this);
        this.frameTask = new FrameUpdateRunnable(this);
        this.host = param1;
        this.viewMode = param2;
    }

    /**
     * Must run once, before any constructor or static hook, because it creates uiHandler and loads
     * initialMode and the fade timings. The theme's text highlight colour, or 0 when the theme has
     * none, goes to the engine through k. Each scrollbar timing falls back to the platform
     * ViewConfiguration default when the View style leaves it out.
     */
    public static void initialize(Context context)
    {
        uiHandler = new Handler(context.getMainLooper());
        CacheStore.init();
        TypedArray array = new ContextThemeWrapper(context, android.R.style.TextAppearance).getTheme()
                .obtainStyledAttributes(new int[]{android.R.attr.textColorHighlight});
        int highlightColor = array.getIndexCount() > 0 ? array.getColor(array.getIndex(0), 0) : 0;
        array.recycle();
        k(highlightColor);
        TypedArray viewAttributes = context.obtainStyledAttributes(Styleable.View);
        scrollBarFadeDuration = viewAttributes.getInt(Styleable.View_android_scrollbarFadeDuration,
                ViewConfiguration.getScrollBarFadeDuration());
        scrollBarDefaultDelay = viewAttributes.getInt(Styleable.View_android_scrollbarDefaultDelayBeforeFade,
                ViewConfiguration.getScrollDefaultDelay());
        viewAttributes.recycle();
        Resources resources = context.getResources();
        flingFadeDelay = resources.getInteger(ActivityHelper.fastScrollFadeDelay);
        flingFadeDuration = resources.getInteger(ActivityHelper.fastScrollFadeDuration);
        initialMode = resources.getInteger(ActivityHelper.toolbarMode);
    }

    static void setInputView(InputEditorView inputView)
    {
        BrowserViewController.activeInputView = inputView;
    }

    public final void setRenderer(Renderer renderer)
    {
        this.renderer = renderer;
        this.rendering = false;
    }

    /**
     * f(value) tells the engine first. On activation the scale is clamped to the renderer view's
     * width and onSizeChanged lays the page out before aJ and the first layout and scrollbar draw,
     * so renderer must be set. On deactivation any open text field is closed. Either way a pending
     * setup check may be posted.
     */
    protected final void setActive(boolean value)
    {
        f(value);

        if (value) {
            BrowserViewController.activeInstance = this;

            Renderer r = this.renderer;
            View v = r.getView();

            int vWidth = v.getWidth();
            int vHeight = v.getHeight();

            // force layout
            this.scale = this.clampToWidth(vWidth);
            this.onSizeChanged(vWidth, vHeight);

            this.aJ();
            this.applyLayout();
            this.drawScrollbars();
        } else {
            this.aI();
            BrowserViewController.activeInstance = null;
            this.clearTextState();
        }

        this.maybePostSetup();
    }

    @Override
    public final void setPageInfo(String title, String url)
    {
        d(title, url);
    }

    /**
     * The setup page URL is never allowed. For any other URL the decision comes from
     * frameNavigator.handleUrl: flags 0x78 and 0x72 pass false, false, and all other flags pass
     * true, true.
     */
    @Override
    public boolean isAllowed(String url, int flags) {
        if (!"server:setup".equals(url)) {
            if (flags == 0x78 || flags == 0x72) {
                return frameNavigator.handleUrl(url, false, false);
            }
            return frameNavigator.handleUrl(url, true, true);
        }
        return false;
    }

    /**
     * After new bounds are stored the current scale is clamped again, and if it changes the
     * viewport animates so the page point under the view centre stays at the centre. The centre is
     * converted to page coordinates at the old scale through a and j, then back at the new scale
     * through b and clampScroll. toolbarState.offset is added because setBounds subtracts it.
     */
    @Override
    public void setZoom(int minScale, int maxScale) {
        this.minScale = minScale;
        this.maxScale = maxScale;

        if (this.renderer == null || this.layoutInProgress) {
            return;
        }

        int newScale = this.clampToWidth(this.scale);
        if (scale != newScale) {
            // animate to the new scale around the view centre
            int midX = this.scrollX + this.viewWidth / 2;
            int midY = this.scrollY + this.viewHeight / 2;

            int pageX = this.a(midX, midY, this.scale);
            int pageY = this.j(midY, this.scale);
            int scrollX = this.b(pageX, pageY, newScale) - this.viewWidth / 2;
            int scrollY = this.clampScroll(pageY, newScale) - this.viewHeight / 2 + this.toolbarState.offset;
            this.setBounds(newScale, scrollX, scrollY, true);
        }
    }

    /**
     * Takes the smallest of maxScale, ten times the content width ab() and the request, then
     * raises it to minScale and to viewWidth. Example: ab() 400, viewWidth 720 and a request of
     * 5000 give min(4000, 5000) = 4000; a request of 300 gives 720, since the page never gets
     * narrower than the view.
     */
    public final int clampToWidth(int width)
    {
        int newWidth = this.maxScale;
        int tempWidth = this.ab() * 1000 / 100;

        if (newWidth >= tempWidth) {
            newWidth = tempWidth;
        }

        return Math.max(this.viewWidth, Math.max(this.minScale, Math.min(newWidth, width)));
    }

    /**
     * ar() runs before the context menu for the point x, y is shown through frameNavigator.
     */
    @Override
    public final void setOffset(int x, int y)
    {
        this.ar();
        this.frameNavigator.showContextMenu(new ContextMenu(this, x, y));
    }

    public void refreshTick() {
        this.w = this.currentTick();
    }

    public long currentTick() {
        return this.a(null, this.viewMode == ViewModeConstants.MODE_COMPACT);
    }

    @Override
    public void setFocusState(int x, int y, boolean animate)
    {
        setBounds(this.scale, x, y, animate);
    }

    /**
     * y arrives in toolbar-inclusive coordinates, so the offset is taken off first. reset drops
     * any animation target, so a new call replaces one in progress, starting from the interpolated
     * viewport. x is clamped to 0 to scale - viewWidth, and y to getTopOffset() to
     * getScrollExtent(newScale).
     */
    @Override
    public void setBounds(int requestedScale, int x, int y, boolean animate)
    {
        if (this.renderer == null || this.layoutInProgress) {
            return;
        }

        int newScrollY = y - this.toolbarState.offset;
        this.reset();

        int newScale = this.clampToWidth(requestedScale);

        int newScrollX = Math.max(
                    Math.min(
                            x,
                            newScale - this.viewWidth),
                    0);

        int newScrollY2 = Math.max(
                // max
                Math.min(newScrollY, this.getScrollExtent(newScale)),
                // min
                this.getTopOffset());

        // if we're animating
        if (animate) {

            this.animStartX = this.scrollX;
            this.animStartY = this.scrollY;
            this.animScale = this.scale;

            // start one frame (15 ms) in the past
            this.animStartTime = AnimationUtils.currentAnimationTimeMillis() - 15L;

            // Page distances are weighted by the larger scale over viewWidth, and that division is
            // in integers before the factor 300. Example: animScale 1000, newScale 2000 and
            // viewWidth 720 give 2000 / 720 = 2, so 600.
            float distanceScale = Math.max(this.animScale, newScale) / this.viewWidth * 300.0F;

            // distance horizontally
            float deltaX = (
                         (newScrollX + this.viewWidth * 0.5F) / newScale -
                         (this.animStartX + this.viewWidth * 0.5F) / this.animScale
                       ) * distanceScale;

            float deltaY = (
                         (newScrollY2 + this.viewHeight * 0.5F) / newScale -
                         (this.animStartY + this.viewHeight * 0.5F) / this.animScale
                       ) * distanceScale;

            // scaling factor
            float scaleRatio = (animScale > newScale)
                                            ? (float) animScale / newScale
                                            : (float) newScale / animScale;

            scaleRatio = (scaleRatio - 1.0F) * 50.0F;
            this.animDuration = Math.min(
                                            (float) Math.sqrt(scaleRatio * scaleRatio + (deltaX * deltaX + deltaY * deltaY)),
                                            200.0F);

            // The current viewport is kept and the destination is stored as the animation target;
            // stepAnimation then produces the first frame.
            this.applyViewport(this.scrollX, this.scrollY, this.scale, newScrollX, newScrollY2, newScale,
                    false, false);
            this.stepAnimation();
        } else {
            this.applyViewport(newScrollX, newScrollY2, newScale, 0, 0, 0, false, false);
        }
    }

    @Override
    public final BrowserViewCallbacks getCallbacks()
    {
        return this.frameNavigator;
    }

    /**
     * The offline cache is created only when the callbacks already have a current tab; otherwise
     * offlineCache stays null, and reload, destroy and setUserAgent skip it.
     */
    @Override
    public final void setCallbacks(BrowserViewCallbacks webviewClient)
    {
        this.frameNavigator = webviewClient;
        if (webviewClient.getCurrentTab() != null) {
            this.offlineCache = new CacheStore(this, webviewClient.getCurrentTab().getTabKey());
        }
        this.toolbarState.callbacks = webviewClient;
    }

    /**
     * Nothing happens when the request matches whether this is already the active instance.
     * Becoming busy first has the host deactivate the other active instance, so two instances are
     * never active through this path.
     */
    @Override
    public final void setBusy(boolean busy)
    {
        if (busy == (activeInstance == this)) {
            return;
        }

        if (busy && activeInstance != null) {
            activeInstance.host.activate(activeInstance, false);
        }
        this.host.activate(this, busy);
    }

    /**
     * Interpolates in page units, dividing view pixels by scale. The left edge moves linearly from
     * start to target, and so does the right edge; the frame's scale is viewWidth over the page
     * span between them, which keeps zoom and pan in step. Example: t2 0.5, left edges 0 and 100,
     * right edges 720 and 460 page units give a span of 590 - 50 = 540, so scale is viewWidth /
     * 540.
     */
    final void stepAnimation()
    {
        float animX0 = (float) this.animStartX / this.animScale;
        float animY0 = (float) this.animStartY / this.animScale;
        float targetX = (float) this.renderTileX / this.targetScale;
        float targetY = (float) this.renderTileY / this.targetScale;
        float animX1 = (float) (this.animStartX + this.viewWidth) / this.animScale;
        float targetX1 = (float) (this.renderTileX + this.viewWidth) / this.targetScale;

        float t2 = (AnimationUtils.currentAnimationTimeMillis() - this.animStartTime) / this.animDuration;

        // At or past the end the target becomes the viewport, and animScale and the target are
        // cleared so onDraw stops stepping.
        if (t2 >= 1.0f) {
            animScale = 0;
            applyViewport(renderTileX, renderTileY, targetScale, 0, 0, 0, false, false);
        } else {
            float interpX = animX0 + (targetX - animX0) * t2;
            int newScale = Math.round(viewWidth / ((targetX1 - animX1) * t2 + animX1 - interpX));
            int scrollX = Math.round(interpX * newScale);
            int scrollY = Math.round(newScale * (animY0 + (targetY - animY0) * t2));
            // The target stays stored and scrollbars is true, so a frame that rounds to the same
            // viewport still requests a render and the animation keeps drawing.
            applyViewport(scrollX, scrollY, newScale, renderTileX, renderTileY, targetScale, false, true);
        }
    }

    public boolean canScroll()
    {
        return true;
    }

    public final void didLoadImages() {}

    /**
     * Static hook for the engine; it only posts updateTask of the active instance, so the work
     * runs on the main looper.
     */
    @UsedByNative
    public static void R()
    {
        BrowserViewController instance = activeInstance;
        if (instance != null) {
            uiHandler.post(instance.updateTask);
        }
    }

    /**
     * ah() runs at once, and frameTask follows on the handler after 1 ms.
     */
    public final void restartScrollFade()
    {
        ah();
        uiHandler.postDelayed(frameTask, 1L);
    }

    /**
     * Records the touch time the scrollbar fade is measured from. fadeTask is posted only once
     * until scrollPending is cleared (finishTimeout clears it); repeated scrolls just push
     * lastTouchTime forward.
     */
    public void scheduleScroll()
    {
        lastTouchTime = SystemClock.uptimeMillis();

        if (!scrollPending && renderer != null) {
            scrollPending = true;
            uiHandler.postDelayed(fadeTask, scrollBarDefaultDelay);
        }
    }

    /**
     * Unlike R and U, this calls the renderer's refresh directly on the calling thread.
     */
    @UsedByNative
    public static void T()
    {
        BrowserViewController instance = activeInstance;
        if (instance != null) {
            Renderer renderer = instance.renderer;
            if (renderer != null) {
                renderer.refresh();
            }
        }
    }

    /**
     * Posts the shared repaintTask whether or not an instance is active.
     */
    @UsedByNative
    public static void U()
    {
        uiHandler.post(repaintTask);
    }

    /**
     * Drops any animation target, and with animScale 0 onDraw stops stepping, then clears the
     * render target if a renderer exists.
     */
    @Override
    public final void reset()
    {
        renderTileX = 0;
        renderTileY = 0;
        targetScale = 0;
        animScale = 0;

        RenderTarget renderTarget = getRenderTarget();
        if (renderTarget != null) {
            renderTarget.clear();
        }
    }

    /**
     * A scroll at or above the top is pulled to the larger of getTopOffset() and minus the toolbar
     * offset. Example: scrollOffset 40 and toolbar offset 56 give max(-40, -56) = -40.
     */
    @Override
    public void onPause() {
        if (this.scrollY <= 0) {
            this.scrollY = Math.max(this.getTopOffset(), -this.toolbarState.offset);
        }

        this.applyLayout();
    }

    /**
     * The viewport is clamped against the current limits. When clamping changes nothing only the
     * layout is re-sent; otherwise the animation target is dropped and the clamped viewport is
     * applied.
     */
    @Override
    public void onResume() {
        if (this.renderer == null || this.layoutInProgress) {
            return;
        }

        int newScale = this.clampToWidth(this.scale);
        int newScrollX = Math.max(Math.min(this.scrollX, newScale - this.viewWidth), 0);
        int newScrollY = Math.max(Math.min(this.scrollY, this.getScrollExtent(newScale)), this.getTopOffset());

        if (this.scrollX == newScrollX &&
                this.scrollY == newScrollY &&
                this.scale == newScale) {
            this.applyLayout();
        } else {
            this.reset();
            this.applyViewport(newScrollX, newScrollY, newScale, 0, 0, 0, false, false);
        }
    }

    public final void didSelectTabAtIndex() {}

    /**
     * The engine is not told about a view with a zero side. The third size is the height below
     * scrollOffset, reduced by bottomInset when the toolbar overlays the page.
     */
    final void layoutIfSized()
    {
        if (this.viewWidth == 0 || this.viewHeight == 0) {
            return;
        }

        this.layoutInProgress = true;
        int newHeight = this.viewHeight;

        this.d(this.viewWidth, newHeight - this.toolbarState.offset, (newHeight - this.scrollOffset) - (!AppSettings.get().isToolbarOverlay()
                ? 0 : bottomInset));

        this.maybePostSetup();
        this.layoutInProgress = false;
    }

    @Override
    public final void freezeContent() {}

    @Override
    public final void thawContent() {}

    @Override
    public final void notifyPageLoaded()
    {
    }

    @Override
    public final void setSpinner(PullSpinner spinner)
    {
        this.pullSpinner = spinner;
    }

    /**
     * The offline cache's pending save is cancelled, marked scheduled and reposted to run 10
     * seconds later, so repeated calls keep pushing the save back.
     */
    @Override
    public void reload()
    {
        if (this.offlineCache != null) {
            PendingSaveRunnable pendingSaveRunnable = offlineCache.pendingSave;
            pendingSaveRunnable.cancel();
            pendingSaveRunnable.scheduled = true;
            CacheStore.handler.postDelayed(pendingSaveRunnable, 10000L);
        }
    }

    @Override
    public String getTitle()
    {
        return ServiceLocator.getUserAgentProvider().getEncodedAgent();
    }

    /**
     * canGoBack asks m(1) and canGoForward asks m(-1), while goBack passes -1 to goToEntry.
     */
    @Override
    public final boolean canGoBack()
    {
        return m(1);
    }

    @Override
    public final boolean canGoForward()
    {
        return m(-1);
    }

    @Override
    public final void goBack()
    {
        goToEntry(-1);
    }

    /**
     * Clearing pendingSetup keeps maybePostSetup from posting the file check after an explicit
     * navigation.
     */
    @Override
    public final void goToEntry(int steps)
    {
        this.pendingSetup = false;
        l(steps);
    }

    @Override
    public final void reloadPage()
    {
        aM();
    }

    @Override
    public final void retryPending()
    {
        this.pendingSetup = false;
        aN();
    }

    /**
     * Requests a render, but only one at a time. While one is in flight, rendering is true and the
     * call just sets renderPending, which onDraw turns into a new request. Scrollbars are drawn
     * before the request and their fade may call back here, which then only sets renderPending.
     */
    @Override
    public void destroyView()
    {
        if (this.renderer == null) {
            return;
        }

        if (this.rendering) {
            this.renderPending = true;
            return;
        }

        this.rendering = true;
        this.renderPending = false;
        drawScrollbars();
        this.renderer.requestRender();
    }

    @Override
    public void openFind() {
        frameNavigator.onDownloadStarted(new InfoDialog(LayoutIds.errorTitle, LayoutIds.findErrorMessage));
    }

    /**
     * True when bit 4 of the engine's aL() flags is clear.
     */
    @Override
    public final boolean isBusy()
    {
        return (aL() & 4) == 0;
    }

    /**
     * Types 0 to 2 and any unlisted type give LayoutMode.FIRST; only 3 gives SECOND.
     */
    @Override
    public void goBackLayer(int type)
    {
        int layout = LayoutMode.FIRST;
        switch (type) {
        case 0:
        case 1:
        case 2:
            layout = LayoutMode.FIRST;
            break;

        case 3:
            layout = LayoutMode.SECOND;
            break;

        default:
            break;
        }
        frameNavigator.setProgress(layout);
    }

    /**
     * The first three arguments are the viewport to show and the next three the animation target
     * (zeros for none). It returns false, changing nothing, when both already match, though
     * scrollbars true still requests a render. A vertical move posts a RecycledEvent with the new
     * scrollY and the delta. isScrolledDown holds when scrollY is positive and more than
     * bottomInset of range remains below. A real move restarts the scrollbar fade through
     * scheduleScroll.
     */
    public final boolean applyViewport(int scrollX, int scrollY, int scale, int targetOffsetX, int targetOffsetY, int targetScale, boolean overflowScroll, boolean scrollbars)
    {
        boolean positionChanged = false;

        if (this.scrollX != scrollX ||
                this.scrollY != scrollY ||
                this.scale != scale) {

            positionChanged = true;
        }

        if (!positionChanged && targetOffsetX == this.renderTileX
                && targetOffsetY == this.renderTileY && targetScale == this.targetScale) {

            if (scrollbars) {
                this.destroyView();
            }
            return false;
        }

        int originalScrollY = this.scrollY;
        this.scrollX = scrollX;
        this.scrollY = scrollY;
        this.scale = scale;
        this.renderTileX = targetOffsetX;
        this.renderTileY = targetOffsetY;
        this.targetScale = targetScale;

        if (this.scrollY != originalScrollY &&
                this.canScroll()) {

            int y = this.scrollY;
            int deltaY = this.scrollY - originalScrollY;

            boolean isScrolledDown = false;
            if (this.scrollY > 0 &&
                    (this.getVerticalRange() - this.scrollY) > bottomInset) {

                isScrolledDown = true;
            }

            EventBus.post(RecycledEvent.obtain(y, deltaY, overflowScroll, isScrolledDown));
        }

        this.applyLayout();
        if (positionChanged) {
            this.scheduleScroll();
        }

        return true;
    }

    /**
     * Returns 0 until the engine reports a positive content height ac() and the argument is
     * positive; otherwise it gives t(contentHeight, argument). getScrollExtent passes a scale
     * here.
     */
    public final int toPageY(int pageY)
    {
        int contentHeight = this.ac();
        return contentHeight > 0 && pageY > 0 ? clampScroll(contentHeight, pageY) : 0;
    }

    /**
     * Negative offsets pass through unchanged; others go through the engine's t with the given
     * scale.
     */
    public final int clampScroll(int offset, int pageScale)
    {
        return offset >= 0 ? this.t(offset, pageScale) : offset;
    }

    public final int[] getScreenLocation()
    {
        View target = this.renderer.getView();
        target.getLocationOnScreen(this.screenLocation);

        return this.screenLocation;
    }

    /**
     * Page x at the current scale, minus the scroll, plus the view's left edge on screen.
     */
    public final int toScreenX(int pageX, int pageY)
    {
        View target = this.renderer.getView();
        target.getLocationOnScreen(this.screenLocation);

        return this.b(pageX, pageY, this.scale)
                    - this.scrollX
                    + this.screenLocation[0];
    }

    public final int toScreenY(int pageY)
    {
        View target = this.renderer.getView();
        target.getLocationOnScreen(this.screenLocation);

        return this.clampScroll(pageY, this.scale)
                        - this.scrollY
                        + this.screenLocation[1];
    }

    public final int getHorizontalRange()
    {
        return this.scale - this.viewWidth;
    }

    public final int getVerticalRange()
    {
        return this.getScrollExtent(this.scale);
    }

    /**
     * The content height at the given scale minus the visible height (viewHeight - scrollOffset),
     * moved by getTopOffset(). Example: content 3000, viewHeight 1200, scrollOffset 100 and no
     * overlay give 3000 - 1100 - 100 = 1800.
     */
    public int getScrollExtent(int pageY)
    {
        int extent = this.toPageY(pageY) - (this.viewHeight - this.scrollOffset);

        if (AppSettings.get().isToolbarOverlay() &&
                (extent < bottomInset || hasBottomInset)) {
            extent += bottomInset;
        }

        extent += this.getTopOffset();

        return extent;
    }

    public int getTopOffset()
    {
        return -this.scrollOffset;
    }

    /**
     * Requests a fresh layout from the renderer when one exists.
     */
    public final void setScrollOffset(int value)
    {
        this.scrollOffset = value;
        if (this.renderer != null) {
            this.renderer.requestLayout();
        }
    }

    final int getScrollOffset()
    {
        return this.scrollOffset;
    }

    /**
     * The layout is re-sent only on a real change.
     */
    public final void setFitToScreen(boolean fitToScreen)
    {
        if (fitToScreen == this.fitToScreen) {
            return;
        }

        this.fitToScreen = fitToScreen;
        this.applyLayout();
    }

    // Scale at which the focused text field is readable; snaps to the current scale when within 10%.
    final int computeScaleFor(int width)
    {
        int fieldTop = clampScroll(this.textState.y, this.viewWidth);
        int fieldHeight = clampScroll(this.textState.y + this.textState.height, this.viewWidth) - fieldTop;
        int textSize = this.textState.textSizeFor(fieldHeight);
        float minFactor = (float) this.getDimensionPx(AdFilter.textInputMinTextSize) / textSize;

        float scaledWidth = (float) this.scale / width;

        float scaleFactor = Math.max(minFactor, scaledWidth);
        float scaledScale = scaleFactor / scaledWidth;

        if (0.9f < scaledScale && scaledScale < 1.1f) {
            scaleFactor = scaledWidth;
        }

        return this.clampToWidth((int) (scaleFactor * width));
    }

    private int getDimensionPx(int resId)
    {
        return this.renderer.getView().getResources().getDimensionPixelSize(resId);
    }

    /**
     * Closing the editor goes through its DISMISS action; textState is dropped either way.
     */
    protected final void clearTextState()
    {
        if (BrowserViewController.activeInputView.active) {
            BrowserViewController.activeInputView.close(EditorCloseAction.DISMISS);
        }

        this.textState = null;
    }

    @Override
    public final OverlayView getToolbar()
    {
        return this.toolbarState;
    }

    /**
     * Hit-tests a thumb-sized box at the right edge, centred vertically. Example: width 720,
     * thumbWidth 40 and padding 8 give x from 672 up to 712; height 1200 and thumbHeight 100 give
     * y from 550 up to 650.
     */
    final boolean isInCloseButton(int x, int y) {

        final int width = this.viewWidth;
        final int height = this.viewHeight;

        return x >= width - thumbWidth - thumbPaddingRight
                && x < width - thumbPaddingRight
                && y >= (height - thumbHeight) / 2
                && y < (height + thumbHeight) / 2;
    }

    /**
     * The new fast-scroll state comes from the old one, a threshold for the host view's context
     * and the fling, with a range of maxScroll - viewHeight. Restamping scrollFadeStart restarts
     * the control's fade, and updateTask follows after flingFadeDelay.
     */
    public void handleFastScroll(int minScroll, float velocity, int maxScroll)
    {
        final int threshold = FastScrollButton.computeThreshold(this.host.renderer.getView().getContext());

        this.fastScrollState = FastScrollButton.computeScrollState(
                this.fastScrollState,
                threshold,
                velocity,
                minScroll,
                maxScroll - this.viewHeight,
                this.viewHeight);

        this.scrollFadeStart = SystemClock.uptimeMillis();

        uiHandler.postDelayed(updateTask, flingFadeDelay);
    }

    /**
     * The engine gets the scroll with the toolbar offset added and a height with it removed. The
     * flags say whether a target exists and whether its scale differs from the current one. A
     * render is requested, and the editor overlay is moved to match.
     */
    final void applyLayout()
    {
        int headerHeight = this.toolbarState.offset;
        int scrollY = this.scrollY + headerHeight;

        boolean targetScale1 = this.targetScale != 0;
        boolean targetScale2 = (this.targetScale != 0) && (this.targetScale != this.scale);

        // apply params
        this.a(this.scrollX, scrollY, this.viewWidth, this.viewHeight - headerHeight,
                this.scale, 0, this.fitToScreen, targetScale1, targetScale2,
                this.renderTileX, this.renderTileY, this.targetScale);

        // force update
        this.destroyView();
        this.layoutTextInput(this.scale);
    }

    final int getBottomOffset()
    {
        return this.bottomOffset;
    }

    // Returns 255 until the delay has passed, then fades linearly to 0 over the duration.
    private int fadeAlpha(long now, long start, int delay, int duration)
    {
        long elapsed = now - start;
        int alpha;
        if (elapsed < delay) {
            alpha = 255;
        } else if (elapsed >= delay + duration) {
            alpha = 0;
        } else {
            destroyView();
            alpha = (int) (delay + duration - elapsed) * 255 / duration;
        }
        return alpha;
    }

    /**
     * Both alphas are computed at one uptime so the two fades stay consistent within a frame. The
     * flag passed after the alphas is true only in the DOWN fast-scroll state.
     */
    public void drawScrollbars()
    {
        long uptimeMillis = SystemClock.uptimeMillis();
        int scrollBarAlpha = fadeAlpha(uptimeMillis, lastTouchTime, scrollBarDefaultDelay, scrollBarFadeDuration);
        int fastScrollAlpha;
        if (fastScrollState != SharedListeners.NONE) {
            fastScrollAlpha = fadeAlpha(uptimeMillis, scrollFadeStart, flingFadeDelay, flingFadeDuration);
            // Once the fast-scroll alpha reaches 0 the control returns to NONE, and later frames
            // skip its fade.
            if (fastScrollAlpha == 0) {
                fastScrollState = SharedListeners.NONE;
            }
        } else {
            fastScrollAlpha = 0;
        }
        a(scrollX, scrollY, viewWidth, viewHeight, ab(), scale, toolbarState.offset, scrollOffset,
                scrollBarAlpha, fastScrollAlpha, fastScrollState == SharedListeners.DOWN, pendingScroll);
    }

    /**
     * The finally block ends the locked state with a(false, 0, 0) even when ap() throws, so the
     * engine never stays locked.
     */
    public final boolean runScrollLocked(int anchorX, int anchorY)
    {
        this.a(true, anchorX, anchorY);
        try {
            return this.ap();
        } finally {
            this.a(false, 0, 0);
        }
    }

    /**
     * An open editor is closed properly; otherwise the stale field state is just dropped before
     * the engine's u.
     */
    public final void scrollToPosition(int anchorX, int anchorY)
    {
        if (activeInputView.active) {
            this.clearTextState();
        } else {
            textState = null;
        }

        this.u(anchorX, anchorY);
    }

    /**
     * top becomes bottomOffset and bottom becomes bottomInset, and fixed sets hasBottomInset,
     * which getScrollExtent reads.
     */
    @Override
    public final void setScroll(int top, int bottom, boolean fixed)
    {
        this.bottomOffset = top;
        this.bottomInset = bottom;
        this.hasBottomInset = fixed;

        if (this.renderer == null) {
            return;
        }

        this.renderer.requestLayout();
    }

    @Override
    public final void invalidate()
    {
        this.ar();
    }

    @Override
    public void openBookmarks() {
        showIconButton(ErrorDialogKind.INFO, LayoutIds.errorTitle, LayoutIds.bookmarksErrorMessage);
    }

    @Override
    public final void setListener(Callback3 listener)
    {
        // Only one callback is pending across all instances, and a newer listener ends the wait
        // of the older one at once. listenerOwner records which instance aO() forces to redraw.
        if (BrowserViewController.pendingCallback != null) {
            BrowserViewController.pendingCallback.onTimeout();
        }

        this.needsRedraw = false;
        BrowserViewController.listenerOwner = this;
        BrowserViewController.pendingCallback = listener;
        this.a(this.scrollX, this.scrollY, this.viewWidth,
                this.viewHeight - this.toolbarState.offset, this.scale);
    }

    /**
     * A width of 0 or less answers the callback with null at once. Otherwise an RGB_565 bitmap of
     * x by y is taken from the pool and filled from the current scroll, offset by the toolbar,
     * with the draw width at least x.
     */
    @Override
    public void setContent(ActionListener callback, int x, int y)
    {
        if (x <= 0) {
            callback.onAction(null);
            return;
        }

        PooledBitmap bitmap = PooledBitmap.obtain(x, y, Bitmap.Config.RGB_565, -1);
        int drawWidth = Math.max(this.scale, x);
        int offsetX = this.scrollX;
        int offsetY = this.scrollY + this.toolbarState.offset;

        this.postBitmap(callback, bitmap, offsetX, offsetY, drawWidth, x);
    }

    /**
     * The annotated hook that the setListener comment refers to. needsRedraw is set before the
     * render request so the coming frame sees it.
     */
    @UsedByNative
    private static void aO()
    {
        if (BrowserViewController.listenerOwner != null) {

            // force refresh
            BrowserViewController.listenerOwner.needsRedraw = true;
            BrowserViewController.listenerOwner.destroyView();
        }
    }

    /**
     * The cache leaves the shared instance list and its pending save is cancelled. Native state is
     * released through aG, and the host forgets this view if it was current. frameNavigator is
     * null afterwards, so calls that reach it must not follow destroy.
     */
    @Override
    public final void destroy()
    {
        if (this.offlineCache != null) {
            CacheStore cache = this.offlineCache;
            CacheStore.instances.remove(cache);
            cache.pendingSave.cancel();
        }

        this.frameNavigator = null;
        ChoiceDialog2.dismissCurrent();
        this.aG();

        BrowserHost host = this.host;
        if (host.currentView == this) {
            host.currentView = null;
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {}

    /**
     * On a real size change the view jumps to any animation target before reset, since the target
     * is dropped. layoutIfSized then re-sends the size, but only when both sides are non-zero.
     */
    public final void onSizeChanged(int width, int height)
    {
        int oldWidth = this.viewWidth;
        int oldHeight = this.viewHeight;

        if (width != oldWidth || height != oldHeight) {
            this.viewWidth = width;
            this.viewHeight = height;

            if (this.targetScale > 0) {
                this.scale = this.targetScale;
                this.scrollX = this.renderTileX;
                this.scrollY = this.renderTileY;
            }

            this.reset();
        }

        this.layoutIfSized();
        if (this.scale > 0 &&
                width > 0 &&
                this.ab() > 0 &&
                this.ac() > 0) {

            // On a width change the same page columns are kept across the new width. The page x at
            // the old left and right edges is measured and scale is set to width * ab() / span.
            // Example: ab() 1000 and a visible span of 0 to 500 with a new width of 1080 give
            // 2160.
            if (oldWidth != width) {
                int previousOffsetX = this.a(this.scrollX, this.scrollY, this.scale);
                int currentOffsetX = this.a(this.scrollX + oldWidth, this.scrollY + oldHeight, this.scale);

                if (previousOffsetX < currentOffsetX) {
                    int pageY = this.j(this.scrollY, this.scale);

                    this.scale = this.clampToWidth((int) ((long) width * this.ab() / (currentOffsetX - previousOffsetX)));
                    this.scrollX = this.b(previousOffsetX, pageY, this.scale);
                    this.scrollY = this.clampScroll(pageY, this.scale);

                    if (oldWidth != width || oldHeight != height) {
                        EventBus.post(new IndexHolder2(this.scrollY));
                    }
                }
            }

            // Clamping comes after the rescale because the ranges depend on the new scale.
            this.scrollX = Math.min(this.scrollX, this.getHorizontalRange());
            this.scrollY = Math.max(this.getTopOffset(), Math.min(this.scrollY, this.getVerticalRange()));

            boolean boundsChanged;

            // keep the focused text field readable and in view
            if (activeInputView.active) {
                int fieldX = this.textState.x;
                int fieldY = this.textState.y;
                int fieldWidth = this.textState.width;
                int fieldHeight = this.textState.height;
                int newScale = this.computeScaleFor(this.viewWidth);
                int newScrollX = this.scrollX;
                int newScrollY = this.scrollY;

                // The new scroll is moved by however much the field centre shifts between the two
                // scales, so the field stays put before the edge checks.
                if (newScale != this.scale) {
                    int centerX = fieldWidth / 2 + fieldX;
                    int centerY = fieldHeight / 2 + fieldY;
                    int newCenterX = this.b(centerX, fieldY, newScale);
                    int newCenterY = this.clampScroll(centerY, newScale);
                    int oldCenterX = this.b(centerX, fieldY, this.scale);
                    int oldCenterY = this.clampScroll(centerY, this.scale);

                    newScrollX += newCenterX - oldCenterX;
                    newScrollY += newCenterY - oldCenterY;
                }

                int headerHeight = this.toolbarState.offset;
                int padding = this.getDimensionPx(AdFilter.textInputPadding);
                int left = this.b(fieldX, fieldY, newScale) - padding;
                int top = this.clampScroll(fieldY, newScale) - padding;
                int fieldScreenWidth = this.b(this.textState.x + this.textState.width, this.textState.y, newScale) - left;
                // bottom is the scroll that puts the field's bottom, plus padding, two thirds of
                // the way down the view, measured like top in toolbar-inclusive coordinates.
                int bottom = this.clampScroll(fieldY + fieldHeight, newScale) - this.viewHeight * 2 / 3 + headerHeight + padding;
                int visibleWidth = fieldScreenWidth * 2 / 3;

                boolean leftVisible = left >= newScrollX && left < this.viewWidth + newScrollX;
                boolean leftInFirstHalf = left >= newScrollX && left < this.viewWidth / 2 + newScrollX;
                boolean rightVisible = left + visibleWidth >= newScrollX && visibleWidth + left < this.viewWidth + newScrollX;

                // Scrolls to the field's left edge when it is off screen, or when it lies past the
                // view's middle and the point two thirds across the field is not visible.
                if (!leftVisible || !leftInFirstHalf && !rightVisible) {
                    newScrollX = left;
                }

                // The scroll moves only as much as needed to bring the field between top and
                // bottom. Example: top 2000, bottom 1300 and a current 500 clamp to 1300.
                int clampedY = Math.min(Math.max(newScrollY + headerHeight, Math.min(top, bottom)), Math.max(top, bottom)) - headerHeight;

                // With an animation running, the comparison is against its target rather than the
                // interpolated viewport.
                boolean unchanged = this.targetScale != 0
                        ? newScale == this.targetScale && newScrollX == this.renderTileX && clampedY == this.renderTileY
                        : newScale == this.scale && newScrollX == this.scrollX && clampedY == this.scrollY;

                if (!unchanged) {
                    this.setBounds(newScale, newScrollX, clampedY + headerHeight, true);
                    boundsChanged = true;
                } else {
                    boundsChanged = false;
                }
            } else {
                boundsChanged = false;
            }

            // When setBounds took over, it already sent the layout; otherwise it is sent here.
            if (!boundsChanged) {
                this.applyLayout();
            }

        } else {
            // With no content size yet the view resets to the origin and the scale fills the
            // width.
            this.scrollX = 0;
            this.scrollY = 0;
            if (width > 0) {
                this.scale = this.clampToWidth(width);
            }
        }
    }

    /**
     * An animation step comes before the draw so this frame shows the interpolated viewport.
     * Clearing rendering afterwards lets a request queued meanwhile be issued at once.
     */
    public void onDraw(final Canvas canvas)
    {
        if (this.animScale != 0) {
            this.stepAnimation();
        }

        this.a(
                 canvas,
                 this.scrollX,
                 this.scrollY,
                 this.viewWidth,
                 this.viewHeight - this.toolbarState.offset,
                 this.ab(),
                 this.scale);

        this.rendering = false;
        if (this.renderPending) {
            this.destroyView();
        }
    }

    /**
     * A missing bitmap or a throw from the engine call answers the callback with null, and on a
     * throw the bitmap goes back to the pool. On success the bitmap and callback are handed to
     * BitmapLoadCallback.
     */
    public final void postBitmap(final ActionListener callback, final PooledBitmap bitmap, final int x, final int y, final int width, final int height)
    {
        if (bitmap == null) {
            callback.onAction(null);
            return;
        }

        BitmapCallback bitmapCallback = new BitmapLoadCallback(this, bitmap, callback);
        try {
            this.a(bitmap.bitmap, x, y, width, height, bitmapCallback);
        } catch (Throwable error) {
            bitmap.release();
            callback.onAction(null);
        }
    }

    /**
     * g(width, height) is sent first. The thumb drawable is then rendered in four states: default,
     * pressed, active, and active plus pressed. With no drawable all four arrays stay null. A
     * throw keeps the arrays already rendered and nulls only the last. The title bar's right
     * padding, or 8 px without one, places the thumb.
     */
    public static void setScrollbarImages(View v, int width, int height)
    {
        int[] focusedTransitions = null;
        BrowserViewController.g(width, height);
        int[] pressedTransitions = null;
        int[] stdTransitions = null;
        int[] pressedFocusedTransitions;

        try {
            Context ctx = v.getContext();
            Drawable thumb = ctx.getResources().getDrawable(AdFilter.scrollThumb);

            if (thumb != null) {
                thumbWidth = thumb.getIntrinsicWidth();
                thumbHeight = thumb.getIntrinsicHeight();
                View titlebar = ((Activity) ctx).findViewById(ViewIds.titleBar);
                thumbPaddingRight = titlebar != null ? titlebar.getPaddingRight() : 8;

                stdTransitions = renderDrawablePixels(thumb, thumbWidth, thumbHeight);

                thumb.setState(new int[] {
                     android.R.attr.state_pressed
                });
                pressedTransitions = renderDrawablePixels(thumb, thumbWidth, thumbHeight);

                thumb.setState(new int[] {
                     ActivityHelper.stateActive
                });
                focusedTransitions = renderDrawablePixels(thumb, thumbWidth, thumbHeight);

                thumb.setState(new int[] {
                     ActivityHelper.stateActive,
                     android.R.attr.state_pressed
                });
                pressedFocusedTransitions = renderDrawablePixels(thumb, thumbWidth, thumbHeight);
            } else {
                pressedFocusedTransitions = null;
                pressedTransitions = null;
                stdTransitions = null;
            }

        } catch (Throwable ignored) {
            pressedFocusedTransitions = null;
        }

        BrowserViewController.a(
                stdTransitions,
                pressedTransitions,
                focusedTransitions,
                pressedFocusedTransitions,
                thumbWidth,
                thumbHeight,
                thumbPaddingRight);
    }

    /**
     * The first size argument is the bitmap's width and row stride and the second its height;
     * callers pass thumbWidth, then thumbHeight. The result is row-major ARGB ints, copied before
     * the pooled bitmap is released.
     */
    private static int[] renderDrawablePixels(Drawable drawable, int drawbleHeight, int drawableWidth)
    {
        int pitch = drawbleHeight * drawableWidth;

        PooledBitmap pooled = PooledBitmap.obtain(drawbleHeight, drawableWidth, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(pooled.bitmap);

        drawable.setBounds(0, 0, drawbleHeight, drawableWidth);
        drawable.draw(canvas);

        int[] pixels = new int[pitch];
        pooled.bitmap.getPixels(pixels, 0, drawbleHeight, 0, 0, drawbleHeight, drawableWidth);
        pooled.release();

        return pixels;
    }

    /**
     * Engine callback with a new content size. With positive height, native a(left, top, right,
     * bottom) gives scroll x, scroll y and scale, which are animated to, with the toolbar offset
     * added back for setBounds. The size is posted on EventBus and onContentChanged follows.
     */
    @UsedByNative
    private void a(int contentWidth, int contentHeight, int left, int top, int right, int bottom)
    {
        if (contentHeight > 0) {
            int[] ai = a(left, top, right, bottom);
            setBounds(ai[2], ai[0], ai[1] + toolbarState.offset, true);
        }
        EventBus.post(new IntSize(contentWidth, contentHeight));
        onContentChanged();
    }

    /**
     * Uses a Handler on the calling thread's looper, unlike uiHandler. Clearing the flag after
     * posting means at most one FileCheckRunnable per addHistory.
     */
    private void maybePostSetup()
    {
        if (!(pendingSetup &&
                this.renderer != null &&
                this.viewWidth > 0 &&
                this.viewHeight > 0)) {

            return;
        }

        (new Handler()).post(new FileCheckRunnable(this));

        pendingSetup = false;
    }

    /**
     * adCode must be 1 or more and within AdEventSwitchMap.values, since it indexes that table
     * minus one. Table results outside 1 to 11 leave the code at 0.
     */
    @Override
    public final void loadUrl(String source, String topic, int adCode)
    {
        int adCodeValue = 0;
        this.pendingSetup = false;

        if (source.equals("server:setup")) {
            AppCore.instance.urlBar.onSetupPageLoaded();
        }
        // Typed text and searches are flagged to the engine as entered by the user.
        boolean isNetworkError = adCode == AdEventType.TYPED || adCode == AdEventType.SEARCH;

        // the navigation source is mapped through its switch table before picking the native code
        switch (AdEventSwitchMap.values[adCode - 1]) {
            case 1:
                adCodeValue = 98;
                break;

            case 2:
                adCodeValue = 120;
                break;

            case 3:
                adCodeValue = 100;
                break;

            case 4:
                adCodeValue = 104;
                break;

            case 5:
                adCodeValue = 99;
                break;

            case 6:
                adCodeValue = 112;
                break;

            case 7:
                adCodeValue = 107;
                break;

            case 8:
                adCodeValue = 115;
                break;

            case 9:
                adCodeValue = 101;
                break;

            case 10:
                adCodeValue = 83;
                break;

            case 11:
                adCodeValue = 84;
                break;

            default:
                break;
            }

        this.a(source, topic, isNetworkError, adCodeValue);
    }

    @Override
    public final BrowserTabHost getHost()
    {
        return this.host;
    }

    /**
     * Type 0 opens a normal tab, 1 a private tab, and any other type a tab with the target frame;
     * each passes the referrer and the dataLength string, and ResultListener takes the answer.
     */
    @Override
    public void openTabWithReferrer(int type, String location, String referrer, String dataLength, String target)
    {
        ResultListener resultListener = new ResultListener(this);
        if (type == 0) {
            this.frameNavigator.openTab(resultListener, false, dataLength, referrer);
        } else if (type == 1) {
            this.frameNavigator.openPrivateTab(resultListener, false, dataLength, referrer);
        } else {
            this.frameNavigator.openTabWithReferrer(resultListener, false, dataLength, referrer, target);
        }
    }

    /**
     * Type 1 is ignored. For the others the page rectangle is turned into screen coordinates by
     * converting its corners with toScreenX and toScreenY, then kept as pendingDialog.
     */
    @Override
    public void setCookieInfo(int type, String url, String name, String path, String value, int expiry, int x, int y, int width, int height)
    {
        if (type != 1) {
            int left = this.toScreenX(x, y);
            int right = this.toScreenX(x + width, y);
            int top = this.toScreenY(y);
            int bottom = this.toScreenY(y + height);

            this.pendingDialog = new SelectionInfo(this, type, url, name, path, value, expiry,
                    new Rect(left, top, right, bottom));
        }
    }

    /**
     * The engine fills the list through addCachedEntry during aR(), and aR()'s return value goes
     * into the EntryList beside it. The field is cleared afterwards, so addCachedEntry is only
     * valid inside this call.
     */
    @Override
    public final ChooserModel getEntries()
    {
        this.pendingResults = new ArrayList<>();

        int pendingCount = this.aR();

        List results = this.pendingResults;

        this.pendingResults = null;

        return new EntryList(this, results, pendingCount);
    }

    @Override
    public void addCachedEntry(int length, String header, String title, byte[] bitmap)
    {
        CachedEntry entry = new CachedEntry(this, length, title, header, bitmap);
        this.pendingResults.add(entry);
    }

    @Override
    public final int getViewMode()
    {
        return this.viewMode;
    }

    @Override
    public final TabPopupMenu createMenuProvider(MenuActionListener listener)
    {
        return new ObmlMenuProvider(listener);
    }

    @Override
    public final RenderMode getRenderMode()
    {
        return RenderMode.OBML;
    }

    /**
     * False until the engine reports a main page (ay()). A null url falls back to ax(). The
     * storage scheme prefix is removed and the path re-prefixed before the settings compare it,
     * together with aw(), against saved pages.
     */
    @Override
    public final boolean isLoaded(String url)
    {
        String mainPage = this.ay();
        if (mainPage == null) {
            return false;
        }

        String initial = url;
        if (initial == null) {
            initial = this.ax();
        }

        mainPage = mainPage.replaceFirst("^file://mopstorage:", "");
        mainPage = AdPlatform.prefixPath(mainPage);

        BookmarkManager2 settings = ServiceLocator.getSettings();

        return settings.isSavedPage(initial, this.aw(), mainPage);
    }

    @Override
    public void openSearch()
    {
        frameNavigator.onDownloadStarted(new InfoDialog(LayoutIds.errorTitle, LayoutIds.searchErrorMessage));
    }

    @Override
    public void showConnectionError()
    {
        showIconButton(ErrorDialogKind.RETRY, LayoutIds.errorTitle, LayoutIds.searchErrorMessage);
    }

    @Override
    public void showNetworkError()
    {
        showIconButton(ErrorDialogKind.SETTINGS, LayoutIds.errorTitle, LayoutIds.networkErrorMessage);
    }

    @Override
    public void showConfirmDialog(boolean enabled)
    {
        frameNavigator.onDownloadStarted(new ChoiceDialog(LayoutIds.confirmTitle,
                enabled ? LayoutIds.confirmMessageEnabled : LayoutIds.confirmMessageDisabled,
                LayoutIds.confirmPositiveButton, LayoutIds.confirmNegativeButton, new ModeListener(this)));
    }

    /**
     * RETRY gives retry and cancel, SETTINGS the confirm button pair, and any other kind OK and
     * cancel; ToggleListener gets the answer.
     */
    private void showIconButton(int type, int categoryTitle, int category)
    {
        int positiveButton;
        int negativeButton = LayoutIds.dialogCancelButton;

        if (type == ErrorDialogKind.RETRY) {
            positiveButton = LayoutIds.dialogRetryButton;
        } else if (type == ErrorDialogKind.SETTINGS) {
            positiveButton = LayoutIds.confirmPositiveButton;
            negativeButton = LayoutIds.confirmNegativeButton;
        } else {
            positiveButton = LayoutIds.dialogOkButton;
        }

        frameNavigator.onDownloadStarted(
                    new ChoiceDialog(
                            categoryTitle,
                            category,
                            positiveButton,
                            negativeButton,
                            new ToggleListener(this)));
    }

    @Override
    public void openDownloads()
    {
        showIconButton(ErrorDialogKind.INFO, LayoutIds.errorTitle, LayoutIds.downloadsErrorMessage);
    }

    /**
     * The dialog is told whether the view is in compact mode.
     */
    @Override
    public void showPromptDialog(String title, String message, String defaultValue)
    {
        PromptListener listener = new PromptListener(this);
        PromptDialog dialog = new PromptDialog(title, message, defaultValue, listener,
                this.viewMode == ViewModeConstants.MODE_COMPACT);
        frameNavigator.onDownloadStarted(dialog);
    }

    @Override
    public final void addHistory(ChooserModel model)
    {
        // history holds two strings per item, subtitle then URL. E.g. 3 items give 6 slots, and
        // selected index 1 reads history[3], its URL. getSelectedIndex() must be a valid item
        // index.
        int count = model.getCount() << 1;
        String[] history = new String[count];
        // One icon per item, indexed by item rather than by string slot.
        byte[][] images = new byte[model.getCount()][];

        for (int i = 0; i < count; i += 2) {
            ChooserItem item = model.getItem(i / 2);
            history[i] = item.getSubtitle();
            history[i + 1] = item.getUrl();
            images[i / 2] = item.getIcon();
        }

        this.a(model.getSelectedIndex(), history, images);
        // With pendingSetup set, maybePostSetup posts the SetupRunnable once a renderer and a
        // non-zero size exist. goToEntry, retryPending and loadUrl clear the flag.
        this.pendingSetup = true;
        currentUrl = history[(model.getSelectedIndex() << 1) + 1];
    }

    @Override
    public void setUserAgent(String userAgent, String url)
    {
        boolean errorPage = false;

        if (this.offlineCache != null) {

            CacheStore cache = this.offlineCache;
            if (!TextUtils.isEmpty(userAgent) && userAgent.startsWith("file://")) {

                String path = userAgent.substring(7);

                File cacheFile = cache.getFile();
                if (cacheFile.getAbsolutePath().equals(path) && cacheFile.exists()) {
                    errorPage = true;
                }
            }

            if (errorPage) {
                return;
            }
        }

        frameNavigator.showDialog(userAgent, url);
    }

    @Override
    public void loadUrl(int bottom, int height, String feature, String param, String postData, String multiFrameDomPath)
    {
        RenderTarget renderTarget = this.getRenderTarget();
        if (renderTarget != null) {
            // cancel any touch gesture in progress
            MotionEvent emptyMotionEvent = MotionEvent.obtain(0L, 0L, 3, 0.0f, 0.0f, 0);
            renderTarget.view.onTouchEvent(emptyMotionEvent);
            emptyMotionEvent.recycle();
        }

        // Leaving the page cancels the offline cache save scheduled by reload.
        if (this.offlineCache != null) {
            this.offlineCache.pendingSave.cancel();
        }

        BrowserViewCallbacks callbacks = frameNavigator;
        boolean inBackground = false;
        callbacks.addTabRecord(bottom, feature, param, postData, multiFrameDomPath, inBackground, true);
    }

    /**
     * The layout is re-sent after the fullscreen change.
     */
    @Override
    public void setLoading(boolean z)
    {
        frameNavigator.setFullscreen(z);
        applyLayout();
    }

    @Override
    public void clearHistory()
    {
        // The provider's pendingFuture is cleared before fetchAgent runs.
        UserAgentProvider provider = ServiceLocator.getUserAgentProvider();
        provider.pendingFuture = null;
        provider.fetchAgent();
    }

    @Override
    public void stopLoading()
    {
        frameNavigator.stop();
    }

    /**
     * Acts only on the active instance. The shared editor copies the engine's paint and gets input
     * type TYPE_CLASS_TEXT (1) plus the password variation (128) or the multi-line flag (131072).
     * Gravity is TOP (48) or CENTER_VERTICAL (16), and the IME action GO (2) or DONE (6). Text
     * size unit 0 is pixels, the tag keeps the original text, and the cursor goes to the end.
     */
    @Override
    public void showTextInput(String text, boolean multiLine, boolean readOnly, boolean password, boolean goAction,
            int x, int y, int width, int height, Paint paint)
    {
        if (this == activeInstance) {
            textState = new TextMetrics(text, multiLine, readOnly, password, goAction, paint, x, y, width, height);
            InputEditorView inputView = BrowserViewController.activeInputView;
            int passwordFlag = password ? 128 : 0;
            int multiLineFlag = multiLine ? 131072 : 0;
            inputView.editText.setTypeface(paint.getTypeface());
            inputView.editText.setTextSize(0, paint.getTextSize());
            inputView.editText.setTextScaleX(paint.getTextScaleX());
            inputView.editText.setPaintFlags(paint.getFlags());
            inputView.editText.setGravity(multiLine ? 48 : 16);
            inputView.editText.setImeOptions(goAction ? 2 : 6);
            inputView.editText.setInputType(multiLineFlag | (passwordFlag | 1));
            inputView.editText.setTag(text);
            inputView.editText.setVisibility(0);
            inputView.editText.setText(text);
            inputView.editText.setSelection(inputView.editText.getText().length());
            inputView.editText.setEnabled(!readOnly);
            inputView.editText.setVerticalScrollBarEnabled(multiLine);
            inputView.editText.requestFocus();
            // A pending keyboard hide is removed first so it cannot close the keyboard just shown;
            // read-only fields get no keyboard.
            if (!readOnly) {
                inputView.editText.removeCallbacks(inputView.hideKeyboardTask);
                ViewUtils.showKeyboard(inputView.editText);
            }
            inputView.active = true;
            AppCore.instance.urlBar.setText(null, "", true, true);
            renderer.requestLayout();
        }
    }

    /**
     * Places the editor over the field at the given scale, relative to the scroll. The width is at
     * least the minimum width or the space to the view's right edge, whichever is larger, but
     * never wider than the field. Example: minimum 200, 300 px left and a 500 px field give 300.
     * The layout params are fetched once and reused.
     */
    final void layoutTextInput(int pageScale)
    {
        if (!BrowserViewController.activeInputView.active) {
            textState = null;
        } else if (textState != null) {
            int left = b(textState.x, textState.y, pageScale);
            int top = clampScroll(textState.y, pageScale);
            int fieldWidth = b(textState.x + textState.width, textState.y, pageScale) - left;
            int width = Math.min(Math.max(getDimensionPx(AdFilter.textInputMinWidth), viewWidth - (left - scrollX)), fieldWidth);
            int height = clampScroll(textState.y + textState.height, pageScale) - top;
            InputEditorView inputView = BrowserViewController.activeInputView;
            int leftMargin = left - scrollX;
            int topMargin = top - scrollY;
            int textSize = textState.textSizeFor(height);
            if (inputView.layoutParams == null) {
                inputView.layoutParams = (FrameLayout.LayoutParams) inputView.editText.getLayoutParams();
                ViewUtils.initLayoutParams(inputView.layoutParams);
            }
            inputView.layoutParams.width = width;
            inputView.layoutParams.height = height;
            inputView.layoutParams.leftMargin = leftMargin;
            inputView.layoutParams.topMargin = topMargin;
            inputView.layoutParams.gravity = 48;
            inputView.editText.setTextSize(0, textSize);
            inputView.editText.requestLayout();
        }
    }

    /** Sends the answer of a text dialog (prompt, file choice) to the engine. */
    final void onDialogResult(boolean ok, String result)
    {
        pendingFileRequest = null;
        a(ok, result);
    }

    /** Sends the items picked in a list dialog to the engine. */
    final void onChoicesSelected(boolean ok, int[] selection)
    {
        a(ok, selection);
    }

    /** Sends the credentials of an HTTP authentication dialog to the engine; null cancels. */
    final void onAuthResult(String username, String password)
    {
        c(username, password);
    }

    /**
     * Any open choice dialog is dismissed first, so only one is shown at a time.
     */
    @Override
    public void showChoiceDialog(String[] items, boolean multiple, int[] selection)
    {
        Context context = this.renderer.getView().getContext();
        ChoiceListener2 listener = new ArrayListenerAdapter(this);
        ChoiceDialog2.dismissCurrent();
        (ChoiceDialog2.current = new ChoiceDialog2(context, items, multiple, selection, listener)).dialog.show();
    }

    @Override
    public void showTypedDialog()
    {
        // No accept types: any file may be picked.
        pendingFileRequest = new FileUrlListener(this);
        frameNavigator.requestPermissions(new String[0], pendingFileRequest);
    }

    /**
     * The view point is converted to page coordinates in place, which needs a renderer, then sent
     * with the clipboard text.
     */
    @Override
    public final void scrollToCenter(int x, int y)
    {
        int[] point = {x, y};
        getRenderTarget().toPageCoordinates(point);
        a(point[0], point[1], ActivityHelper.getClipboardText());
    }

    /**
     * aQ runs, then a render is requested.
     */
    @Override
    public void refreshContent()
    {
        aQ();
        destroyView();
    }

    public final RenderTarget getRenderTarget()
    {
        if (this.renderer != null) {
            return this.renderer.getRenderTarget();
        }

        return null;
    }

    @Override
    public void setScrollPosition(int scrollX, int scrollY)
    {
        frameNavigator.setScrollPosition(scrollX, scrollY);
    }

    @Override
    public void updateFocus()
    {
    }

    // The find-in-page commands (find text, next, previous, close) reach the engine through the
    // tab's setUserAgent, onStart, onStop and clearCache; they stand for the natives b, A, B, C.
    @Override
    public final void setUserAgent(String text)
    {
        b(text);
    }

    @Override
    public final void onStart()
    {
        A();
    }

    @Override
    public final void onStop()
    {
        B();
    }

    @Override
    public final void clearCache()
    {
        C();
    }

    @Override
    public final void setInteractive(boolean interactive)
    {
        d(interactive);
    }

    @Override
    public final boolean canReload()
    {
        return x();
    }

    @Override
    public final boolean isSecure()
    {
        return y();
    }

    /** True once the engine reports a page of non-zero width and height. */
    @Override
    public final boolean hasContent()
    {
        return ab() > 0 && ac() > 0;
    }

    @Override
    public final void setContentListener(ContentListener listener)
    {
        this.contentListener = listener;
    }

    /** Called after the engine reports a new content size; subclasses follow the content. */
    public void onContentChanged()
    {
    }

    /** The answer of the mode dialog that showConfirmDialog opens: 2 for yes, 0 for no. */
    final void setMode(int mode)
    {
        j(mode);
    }

    /** The engine's load progress, for the progress updater. */
    public static int getCurrentProgress()
    {
        return as();
    }

    /** The text currently selected on the page. */
    public final String getSelectedText()
    {
        return ao();
    }

    /**
     * Starts (true, at x, y in view coordinates) or ends (false) text selection. Calls must be
     * paired, as in runScrollLocked.
     */
    public final void setSelectionPoint(boolean active, int x, int y)
    {
        a(active, x, y);
    }

    /** Moves the start of the selection to x, y in view coordinates. */
    public final void setStartSelection(int x, int y)
    {
        o(x, y);
    }

    /** Moves the end of the selection to x, y in view coordinates. */
    public final void setEndSelection(int x, int y)
    {
        q(x, y);
    }

    /** The on-screen position of the selection's start handle, x then y. */
    public final int[] getStartHandlePosition()
    {
        return am();
    }

    /** The on-screen position of the selection's end handle, x then y. */
    public final int[] getEndHandlePosition()
    {
        return an();
    }

    /** A touch went down at x, y in view coordinates. */
    public void onTouchDown(int x, int y)
    {
        l(x, y);
    }

    /** The point, in view coordinates, that the next performTap taps. */
    public final void setTapPosition(int x, int y)
    {
        m(x, y);
    }

    public final void performTap()
    {
        at();
    }

    /** Cancels the touch in progress. */
    public final void cancelTouch()
    {
        au();
    }

    public final void showPressFeedback()
    {
        av();
    }

    public final void onScrollStarted()
    {
        az();
    }

    /**
     * Native methods bind to the engine by name and parameter types, so renaming one or changing
     * its signature breaks that binding.
     */
    private native void a(int p0, int p1, int p2, int p3, int p4);

    private native void a(int p0, int p1, int p2, int p3, int p4, int p5, int p6, int p7, int p8, int p9, boolean p10,
            boolean p11);

    private native void a(int p0, int p1, int p2, int p3, int p4, int p5, boolean p6, boolean p7, boolean p8, int p9,
            int p10, int p11);

    private native void a(int p0, int p1, String p2);

    private native void a(int p0, String[] p1, byte[][] p2);

    private native void a(Bitmap p0, int p1, int p2, int p3, int p4, BitmapCallback p5);

    private native void a(String p0, String p1, boolean p2, int p3);

    private static native void a(int[] p0, int[] p1, int[] p2, int[] p3, int p4, int p5, int p6);

    private native int[] a(int p0, int p1, int p2, int p3);

    private native void aG();

    private static native void aH();

    private native void aI();

    private native void aJ();

    private native int aL();

    private native void aM();

    final native void aN();

    private native void aQ();

    private native int aR();

    public static native void aj();

    public static native void ak();

    public static native int as();

    private native void c(String p0);

    private native void d(int p0, int p1, int p2);

    private native void d(String p0, String p1);

    public static native void g(int p0, int p1);

    public static native void h(int p0, int p1);

    private static native void k(int p0);

    private native void l(int p0);

    private native boolean m(int p0);

    private native int t(int p0, int p1);

    private native void u(int p0, int p1);

    public native void A();

    public native void B();

    public native void C();

    public native int a(int p0, int p1, int p2);

    public native long a(NativeTextInput p0, boolean p1);

    public native void a(Canvas p0, int p1, int p2, int p3, int p4, int p5, int p6);

    public native void a(boolean p0, int p1, int p2);

    public native void a(boolean p0, String p1);

    public native void a(boolean p0, int[] p1);

    public native int aA();

    public native int aB();

    public native int ab();

    public native int ac();

    public native void ah();

    public native int[] am();

    public native int[] an();

    public native String ao();

    public native boolean ap();

    public native void ar();

    public native void at();

    public native void au();

    public native void av();

    public native String aw();

    public native String ax();

    public native String ay();

    public native void az();

    public native int b(int p0, int p1, int p2);

    public native void b(String p0);

    public native void c(int p0, int p1, int p2);

    public native void c(String p0, String p1);

    public native void d(boolean p0);

    public native void f(boolean p0);

    native int j(int p0, int p1);

    public native void j(int p0);

    public native void l(int p0, int p1);

    public native void m(int p0, int p1);

    public native void o(int p0, int p1);

    public native void q(int p0, int p1);

    public native void r(int p0, int p1);

    native void s(int p0, int p1);

    public native boolean x();

    public native boolean y();
}
