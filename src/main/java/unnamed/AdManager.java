package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.admarvel.android.nativeads.AdMarvelNativeAd;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The native ads of the news feed: loads them from the ad SDK, hands one to each ad slot that the
 * feed asks for, and tracks which ads were shown. With no ad to give, a slot's request fails and
 * the feed shows no ad there.
 */
final class AdManager {
    /** The core's ad configuration, created once by AppCore. */
    static AdConfigBridge configBridge;
    /** The ad view shown over the page, if any. */
    static AdView activeAd;

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String NATIVE_PREFIX = "native:";
    private static final int MSG_REQUEST_ADS = 1;
    private static final int MSG_UPDATE_VIEWS = 2;

    Activity activity;
    final Context appContext;
    final Object eventSubscriber = new HiddenListener();
    final Handler handler;
    /** The ad of each feed slot, by slot id. */
    final Map<String, CacheableAd> ads = new HashMap<String, CacheableAd>();
    /** The published ads, by ad id. */
    final Map<String, CacheableAd> adsById = new HashMap<String, CacheableAd>();
    /** The ads seen in this viewing of the feed. */
    final Set<String> activeAdIds = new HashSet<String>();
    final AdCache cache;

    /** Loaded ads not yet given to a slot, oldest first. */
    private final List<CacheableAd> loaded = new ArrayList<CacheableAd>();
    /** Slots waiting for an ad, in request order. */
    private final Map<String, LoadCallback2> pending = new LinkedHashMap<String, LoadCallback2>();
    private boolean loading;
    private int requestIndex;

    AdManager(Activity activity) {
        this.activity = activity;
        this.appContext = activity.getApplicationContext();
        this.handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == MSG_REQUEST_ADS) {
                    requestAds();
                } else if (msg.what == MSG_UPDATE_VIEWS) {
                    updateViews();
                }
                return true;
            }
        });
        this.cache = new AdCache(this, appContext);
        EventBus.register(eventSubscriber);
    }

    /** The ad id of a feed image URL ("native:" + id), or null for other URLs. */
    static String extractNativeAdId(String url) {
        return url != null && url.startsWith(NATIVE_PREFIX) ? url.substring(NATIVE_PREFIX.length()) : null;
    }

    /** Asks the ad SDK for one more ad, unless a load runs or an ad is waiting. */
    final void requestAds() {
        if (loading || !loaded.isEmpty()) {
            return;
        }
        SharedPreferences prefs = ServiceLocator.getSharedPreferences(PreferenceFile.DISCOVER_ADS);
        AdRequestBuilder builder = new AdRequestBuilder();
        builder.appId = prefs.getString("channel.app_id", null);
        builder.zoneId = prefs.getString("channel.zone_id", null);
        builder.context = appContext;
        builder.extraParams = new HashMap();
        AdMarvelNativeAd nativeAd = new AdMarvelNativeAd(appContext);
        AdListenerNotifier notifier = new AdListenerNotifier();
        notifier.listener = new LoadListener();
        nativeAd.E = notifier;
        loading = true;
        new AdRequestTask().execute(builder.build(), nativeAd, Integer.valueOf(requestIndex++), "discover");
    }

    /** Gives loaded ads to the waiting slots. */
    final void updateViews() {
        Iterator<Map.Entry<String, LoadCallback2>> it = pending.entrySet().iterator();
        while (it.hasNext() && !loaded.isEmpty()) {
            Map.Entry<String, LoadCallback2> entry = it.next();
            CacheableAd ad = loaded.remove(0);
            it.remove();
            publishAd(entry.getKey(), ad, ad.getMedia(), entry.getValue());
        }
        if (!pending.isEmpty() && !handler.hasMessages(MSG_REQUEST_ADS)) {
            handler.sendEmptyMessage(MSG_REQUEST_ADS);
        }
    }

    /** The feed asks for the ad of slot id; the answer goes to callback. */
    final void request(String id, LoadCallback2 callback) {
        CacheableAd ad = ads.get(id);
        if (ad != null) {
            publishAd(id, ad, ad.getMedia(), callback);
            return;
        }
        pending.put(id, callback);
        updateViews();
    }

    final boolean isDuplicate(CacheableAd ad) {
        return adsById.containsKey(ad.getId());
    }

    /** Gives ad to slot id: its JSON, with the image URL that names it. */
    final void publishAd(String id, CacheableAd ad, ImageSize media, LoadCallback2 callback) {
        ads.put(id, ad);
        adsById.put(ad.getId(), ad);
        try {
            JSONObject json = ad.toJson();
            json.put("id", ad.getId());
            json.put("display_name", ad.getTitle());
            json.put("url", ad.getUrl());
            if (media != null) {
                json.put("image_url", NATIVE_PREFIX + ad.getId());
                json.put("image_width", media.width);
                json.put("image_height", media.height);
            }
            callback.onData(json.toString().getBytes(UTF8));
        } catch (JSONException e) {
            callback.onFailure(false, e.getMessage());
        }
    }

    /** Fires a tracking URL. */
    final void runOnWorker(String url) {
        if (url != null && url.length() > 0) {
            ServiceLocator.getDialogManager().execute(new HttpOkRequest(this, url));
        }
    }

    /** Opens an ad's click URL in a tab. */
    final void sendEvent(String url) {
        EventBus.post(new NavigationRequest(url, AdEventType.DISCOVER));
    }

    final void reportSessionCounts(int sessionCount, int activeCount) {
        AdTracker.recordSession(sessionCount, activeCount);
    }

    private void onLoaded(CacheableAd ad) {
        loading = false;
        if (!isDuplicate(ad)) {
            loaded.add(ad);
        }
        handler.sendEmptyMessage(MSG_UPDATE_VIEWS);
    }

    /** No ad: the waiting slots get none; the next slot that asks loads again. */
    private void onFailed(int errorCode) {
        loading = false;
        List<LoadCallback2> waiting = new ArrayList<LoadCallback2>(pending.values());
        pending.clear();
        for (LoadCallback2 callback : waiting) {
            callback.onFailure(true, "No ad (" + errorCode + ")");
        }
    }

    /** Takes the ad SDK's answers, which may come on its background thread, to the main thread. */
    private final class LoadListener implements AdRequestListener {
        @Override
        public void onAdLoaded(final AdMarvelNativeAd nativeAd) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onLoaded(new NativeAdWrapper(AdManager.this, nativeAd));
                }
            });
        }

        @Override
        public void onAdFailed(final int errorCode, AdMarvelNativeAd nativeAd) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onFailed(errorCode);
                }
            });
        }
    }

    /** A new viewing of the feed counts its ads afresh. */
    final class HiddenListener {
        @Subscribe
        public void onDiscoverHidden(DiscoverHiddenEvent event) {
            activeAdIds.clear();
        }
    }
}
