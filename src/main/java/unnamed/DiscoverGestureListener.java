/*
 * Turns touch gestures on the feed view into selections and item actions. A press, or a first tap,
 * selects the item under the finger. A confirmed single tap, or a tap while something is selected,
 * either opens an article's click url through a NavigationRequest or, for an ad, calls markShown.
 * actionPending blocks a second action until ClearPendingTask clears the selection 100 ms later,
 * and a double tap clears it at once.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class DiscoverGestureListener extends GestureDetector.SimpleOnGestureListener {
    final DiscoverView view;

    private DiscoverGestureListener(DiscoverView discoverView)
    {
        view = discoverView;
    }

    DiscoverGestureListener(DiscoverView discoverView, byte b)
    {
        this(discoverView);
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public final void onShowPress(MotionEvent motionEvent)
    {
        // Coordinates are rounded to whole pixels. A miss gives null, which leaves nothing
        // selected after clearPending.
        ResourceHandle item = DiscoverSdk.findItemAt(Math.round(motionEvent.getX()), Math.round(motionEvent.getY()));
        this.view.clearPending();
        // Nothing is selected while the placeholder is expanded.
        if (!this.view.expanded && item != null)
        {
            this.view.selectedItem = item;
            this.view.invalidate();
        }
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener
    public final boolean onSingleTapConfirmed(MotionEvent motionEvent)
    {
        if (view.selectedItem != null && !view.actionPending)
        {
            if (!DiscoverSdk.isAd(view.selectedItem.key))
            {
                // The click is recorded against the current category before the url is requested;
                // a null url posts nothing.
                DiscoverSdk.recordClick(view.selectedItem.handleId, DiscoverSdk.getSelectedCategoryId());
                long handleId = view.selectedItem.handleId;
                String url = DiscoverSdk.getClickUrl(handleId);
                if (url != null)
                {
                    NavigationRequest navigationRequest = new NavigationRequest(url, AdEventType.DISCOVER);
                    EventBus.post(navigationRequest);
                }
            }
            else
            {
                AdManager adManager = DiscoverSdk.getAdManager();
                if (adManager != null)
                {
                    String str = view.selectedItem.key;
                    String adId = AdManager.extractNativeAdId(str);
                    CacheableAd cacheableAd = (CacheableAd) adManager.adsById.get(adId);
                    if (cacheableAd != null)
                    {
                        cacheableAd.markShown();
                    }
                }
            }
            // Ignore further taps until the selection is cleared
            this.view.actionPending = true;
            this.view.postDelayed(new ClearPendingTask(this.view), 100L);
        }
        return true;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener
    public final boolean onDoubleTap(MotionEvent motionEvent)
    {
        this.view.clearPending();
        return true;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public final boolean onSingleTapUp(MotionEvent motionEvent)
    {
        // When show-press did not fire, as with a quick tap, the first tap only selects; the
        // action comes from onSingleTapConfirmed or a later tap.
        if (view.selectedItem == null)
        {
            ResourceHandle item = DiscoverSdk.findItemAt(Math.round(motionEvent.getX()), Math.round(motionEvent.getY()));
            view.clearPending();
            if (!view.expanded && item != null)
            {
                view.selectedItem = item;
                view.invalidate();
            }
        }
        else if (!view.actionPending)
        {
            // This is the same action as onSingleTapConfirmed; actionPending lets only one of the
            // two act for each selection.
            if (!DiscoverSdk.isAd(view.selectedItem.key))
            {
                DiscoverSdk.recordClick(view.selectedItem.handleId, DiscoverSdk.getSelectedCategoryId());
                long handleId = view.selectedItem.handleId;
                String url = DiscoverSdk.getClickUrl(handleId);
                if (url != null)
                {
                    NavigationRequest navigationRequest = new NavigationRequest(url, AdEventType.DISCOVER);
                    EventBus.post(navigationRequest);
                }
            }
            else
            {
                AdManager adManager = DiscoverSdk.getAdManager();
                if (adManager != null)
                {
                    String str = view.selectedItem.key;
                    String adId = AdManager.extractNativeAdId(str);
                    CacheableAd cacheableAd = (CacheableAd) adManager.adsById.get(adId);
                    if (cacheableAd != null)
                    {
                        cacheableAd.markShown();
                    }
                }
            }
            this.view.actionPending = true;
            this.view.postDelayed(new ClearPendingTask(this.view), 100L);
        }
        return true;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public final boolean onDown(MotionEvent motionEvent)
    {
        // Returning true claims the gesture from its down event, so the view keeps receiving the
        // rest of it.
        return true;
    }
}
