/*
 * Adapts an AdMarvelNativeAd to CacheableAd: exposes its fields, fires its click and impression
 * tracking, and serializes it for the cache. Each tracking path depends on the metadata flags
 * "click_clientonly" and "impression_clientonly": unless a flag is exactly "true", tracker URLs
 * are queued through the AdManager; otherwise the ad object's own methods and an SDK adapter are
 * called. markShown runs click tracking and markClicked runs impression tracking, after which the
 * wrapper is no longer cacheable.
 */
package unnamed;

import android.text.TextUtils;

import com.admarvel.android.nativeads.AdMarvelNativeAd;
import com.admarvel.android.nativeads.AdMarvelNativeCta;
import com.admarvel.android.nativeads.AdMarvelNativeImage;
import com.admarvel.android.nativeads.AdMarvelNativeMetadata;
import com.admarvel.android.nativeads.AdMarvelNativeRating;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class NativeAdWrapper implements CacheableAd {

    /**
     * Receives the tracker URLs to run and the server-side click event.
     */
    final AdManager tracker;

    private final AdMarvelNativeAd nativeAd;

    /**
     * Wall-clock time of construction, the start of the ad's time to live.
     */
    private final long createdAtMillis;

    /**
     * Set by markClicked and never cleared; once true, isCacheable returns false.
     */
    private boolean impressed;

    NativeAdWrapper(final AdManager tracker, final AdMarvelNativeAd nativeAd) {
        this.tracker = tracker;
        this.nativeAd = nativeAd;

        createdAtMillis = System.currentTimeMillis();
    }

    @Override
    public final String getId() {
        return nativeAd.O;
    }

    @Override
    public final String getTitle() {
        return nativeAd.Q;
    }

    @Override
    public final String getUrl() {
        return nativeAd.P;
    }

    /**
     * Returns the a field of the AdMarvelNativeMetadata stored under key, or null when the map is
     * null or has no entry for the key.
     */
    private static String getMetadataValue(final Map metadata, final String key) {
        String value = null;
        if (metadata != null) {
            final AdMarvelNativeMetadata data = (AdMarvelNativeMetadata) metadata.get(key);
            if (data != null) {
                value = data.a;
            }
        }
        return value;
    }

    /**
     * Server-side unless the flag is exactly "true"; a missing flag or "TRUE" keeps it
     * server-side.
     */
    private boolean isClickServerSide() {
        return !"true".equals(getMetadataValue(nativeAd.D, "click_clientonly"));
    }

    /**
     * Runs click tracking. The server-side path needs q and q.d to be non-null; otherwise, even
     * with the flag unset, it falls through to the client-side steps.
     */
    @Override
    public final void markShown() {
        String clickUrl = null;
        if (isClickServerSide()) {
            final AdMarvelNativeCta cta = nativeAd.q;
            if (cta != null) {
                final String url = cta.d;
                if (url != null) {
                    if (nativeAd.s != null) {
                        // Queues every URL of every tracker list named "click" before sending q.d
                        // as the event.
                        for (final AdTextList list : nativeAd.s) {
                            if ("click".equals(list.name)) {
                                final String[] urls = list.values;
                                for (final String trackerUrl : urls) {
                                    tracker.runOnWorker(trackerUrl);
                                }
                            }
                        }
                    }
                    tracker.sendEvent(url);
                    return;
                }
            }
        }
        // Client-side click handling
        CommonHelpers.log();
        // SDKCALL ads notify the registry's adapter for g and w, and open q.d only when
        // clickAction is OPEN_URL; other ads pass q.d to b when present and report "click" when H
        // or J is set.
        if (nativeAd.c == AdResponseType.SDKCALL) {
            final AdapterCallback2 adapter = AdapterRegistry.getAdapter(nativeAd.g, nativeAd.w);
            if (adapter != null) {
                adapter.onClick();
            }
            if (nativeAd.clickAction == AdAction.OPEN_URL) {
                if (nativeAd.q != null) {
                    clickUrl = nativeAd.q.d;
                }
                if (clickUrl != null) {
                    nativeAd.b(clickUrl);
                }
            }
        } else {
            if (nativeAd.q != null) {
                clickUrl = nativeAd.q.d;
            }
            if (clickUrl != null) {
                nativeAd.b(clickUrl);
            }
            if (nativeAd.H || nativeAd.J) {
                nativeAd.a("click");
            }
        }
    }

    private boolean isImpressionServerSide() {
        return !"true".equals(getMetadataValue(nativeAd.D, "impression_clientonly"));
    }

    /**
     * Runs impression tracking and marks the wrapper impressed first, so it stops being cacheable
     * even when no tracker fires.
     */
    @Override
    public final void markClicked() {
        impressed = true;
        if (isImpressionServerSide()) {
            if (nativeAd.j != null) {
                // Server-side: every URL in j, then every URL in lists named "impression", goes to
                // the worker.
                for (final String url : (List<String>) nativeAd.j) {
                    tracker.runOnWorker(url);
                }
            }
            if (nativeAd.s != null) {
                for (final AdTextList list : nativeAd.s) {
                    if ("impression".equals(list.name)) {
                        final String[] urls = list.values;
                        for (final String url : urls) {
                            tracker.runOnWorker(url);
                        }
                    }
                }
            }
        } else {
            // Client-side impression handling
            CommonHelpers.log();
            if (nativeAd.G || nativeAd.I) {
                if (nativeAd.F != null) {
                    final PixelTracker pixelTracker = new PixelTracker(nativeAd.F);
                    final List pixels = nativeAd.j;
                    if (pixels != null) {
                        for (final String pixel : (List<String>) pixels) {
                            if (pixel != null) {
                                pixelTracker.fire(pixel);
                            }
                        }
                    }
                    nativeAd.G = false;
                }
                nativeAd.a("impression");
                if (nativeAd.c == AdResponseType.SDKCALL) {
                    final AdapterCallback2 adapter = AdapterRegistry.getAdapter(nativeAd.g, nativeAd.w);
                    if (adapter != null) {
                        adapter.onImpression();
                    }
                }
            }
        }
    }

    /**
     * Holds only the call-to-action and rating fields; the object is empty when both q and A are
     * null.
     */
    @Override
    public final JSONObject toJson() throws JSONException {
        final JSONObject json = new JSONObject();
        final AdMarvelNativeCta cta = nativeAd.q;
        if (cta != null) {
            json.put("title", cta.a);
            json.put("image", cta.c);
        }

        final AdMarvelNativeRating rating = nativeAd.A;
        if (rating != null) {
            json.put("rating_value", rating.d);
            json.put("rating_scale", rating.e);
        }
        return json;
    }

    @Override
    public final ImageSize getMedia() {
        final AdMarvelNativeImage image = nativeAd.R;
        return image != null ? new ImageSize(image.a, image.c, image.b) : null;
    }

    /**
     * Parses the "ttl_in_ms" metadata; gives -1 when it is missing, empty or not a whole number,
     * e.g. "5s" gives -1.
     */
    private long getTtlMillis() {
        final String ttlString = getMetadataValue(nativeAd.D, "ttl_in_ms"); // in milliseconds
        long ttl = -1;
        if (!TextUtils.isEmpty(ttlString)) {
            try {
                ttl = Long.parseLong(ttlString);
            } catch (final NumberFormatException ignored) {
            }
        }
        return ttl;
    }

    private long getExpiryMillis() {
        long ttl = getTtlMillis();
        // A non-positive or missing TTL falls back to 43,200,000 ms; e.g. created at 1,000 with
        // "5000", the ad expires at 6,000.
        if (ttl <= 0) {
            ttl = 12 * 60 * 60 * 1000; // 12 hours in milliseconds
        }
        return createdAtMillis + ttl;
    }

    /**
     * Returns the milliseconds left until expiry: with expiry 6,000 and now 4,000 it is 2,000, and
     * it goes negative once expired.
     */
    @Override
    public final long getAgeMillis() {
        return getExpiryMillis() - System.currentTimeMillis();
    }

    @Override
    public final boolean isCacheable() {
        return !impressed;
    }

    /**
     * Appends the values of every list whose name matches, so duplicate lists contribute all their
     * URLs in list order.
     */
    private void addTrackers(final JSONArray trackers, final String name) {
        if (nativeAd.s != null) {
            for (final AdTextList list : nativeAd.s) {
                if (name.equals(list.name)) {
                    final String[] urls = list.values;
                    for (final String url : urls) {
                        trackers.put(url);
                    }
                }
            }
        }
    }

    /**
     * Builds the cache record; returns null if either tracking path is client-side, q is null,
     * there is no media, or a JSONException occurs, so only fully server-side ads with an image
     * are cached.
     */
    @Override
    public final JSONObject toCacheJson() {
        if (!isClickServerSide() || !isImpressionServerSide()) {
            return null;
        }
        AdMarvelNativeCta cta = nativeAd.q;
        if (cta == null) {
            return null;
        }
        try {
            final JSONObject json = new JSONObject();
            // A missing action image is stored as an empty string rather than left out.
            json.put("action_image", cta.c != null ? cta.c : "");
            json.put("action_title", cta.a);
            final JSONArray clickTrackers = new JSONArray();
            addTrackers(clickTrackers, "click");
            json.put("click_trackers", clickTrackers);
            json.put("click_url", cta.d);
            json.put("display_name", nativeAd.O);
            json.put("expires", getExpiryMillis());
            if (nativeAd.Q != null) {
                json.put("full_message", nativeAd.Q);
            }
            final ImageSize media = getMedia();
            if (media == null) {
                return null;
            }
            json.put("image_height", media.height);
            json.put("image_url", media.url);
            json.put("image_width", media.width);
            final JSONArray impressionTrackers = new JSONArray();
            addTrackers(impressionTrackers, "impression");
            json.put("impression_trackers", impressionTrackers);
            final JSONArray pixels = new JSONArray();
            if (nativeAd.j != null) {
                for (final String pixel : (List<String>) nativeAd.j) {
                    pixels.put(pixel);
                }
            }
            json.put("pixels", pixels);
            AdMarvelNativeRating rating = nativeAd.A;
            if (rating != null) {
                // Same values as toJson's rating, but the scale goes under "rating_base".
                json.put("rating_base", rating.e);
                json.put("rating_value", rating.d);
            }
            if (nativeAd.P != null) {
                json.put("short_message", nativeAd.P);
            }
            return json;
        } catch (final JSONException ignored) {
            return null;
        }
    }
}
