/*
 * Runs the ad request through owner.requestAd on a background thread, then turns its
 * ParsedResponse into an AdResult in onPostExecute. A null result is reported as REQUEST_FAILED,
 * and a parse error is passed on unchanged; either case goes to the listener's onError and stops
 * there. Otherwise the refresh timings and viewability percentage are read with defaults, and an
 * optional reason is built from the response. Each ad entry is parsed according to the single
 * response-wide ad_type and kept only if it is non-null and not filtered. A result that gets this
 * far always reaches onAdLoaded, even when it has no ads.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class AdLoadTask extends AsyncTask {
    final AdRequest2 owner;

    AdLoadTask(AdRequest2 owner) {
        this.owner = owner;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return owner.requestAd();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // Check for a valid result
        //
        ParsedResponse parsedResponse = (ParsedResponse) result;
        if (parsedResponse == null) {
            owner.listener.onError(AdError.REQUEST_FAILED);
            // Exit early
            return;
        }

        // Check for error parsing the response
        //
        if (parsedResponse.error != null) {
            owner.listener.onError(parsedResponse.error);
            // Exit early
            return;
        }

        Context context = owner.context;
        JSONObject json = parsedResponse.json;

        // Get the refresh, refresh_threshold, and min_viewability_percentage fields
        //
        int refresh = json.optInt("refresh", 0);
        // Seconds become milliseconds: refresh 30 gives 30000, and a missing field gives 0.
        int refreshDelay = refresh * 1000;  // in milliseconds
        // A missing threshold defaults to 20 seconds, which is 20000 milliseconds after
        // conversion.
        int refreshThreshold = json.optInt("refresh_threshold", 20);
        int refreshThresholdMillis = refreshThreshold * 1000;  // convert to milliseconds
        int minViewabilityPercentage = json.optInt("min_viewability_percentage", 10);

        // Check for a reason
        //
        JSONObject reasonObj = json.optJSONObject("reason");
        AdError reason = null;
        if (reasonObj != null) {
            // A reason object missing its fields still yields an error, with code 2000 and the
            // default error message.
            int code = reasonObj.optInt("code", 2000);
            String message = reasonObj.optString("message", AdError.DEFAULT_ERROR.message);
            reason = new AdError(code, message);
        }

        // Create each individual ad based on its ad type for easier classification purposes
        //
        int adType = json.optInt("ad_type");
        List adResponses = new ArrayList();
        JSONArray ads = json.optJSONArray("ads");
        if (ads != null && ads.length() > 0) {
            for (int i = 0; i < ads.length(); i++) {

                JSONObject adObj = ads.optJSONObject(i);
                if (adObj != null) {
                    AdResponse adResponse = null;
                    // When ad_type is absent, optInt returns 0, which equals HTML's value, so such
                    // ads are parsed as HTML. An unknown ad_type leaves every entry null, so all
                    // of them are dropped.
                    if (adType == AdContentType.HTML.value) {
                        adResponse = HtmlAdFactory.fromJson(adObj.optJSONObject("data"));
                    } else if (adType == AdContentType.NATIVE.value) {
                        adResponse = NativeAdFactory.fromJson(adObj.optJSONObject("metadata"));
                    }

                    // Drop the ad if it's null or if it's filtered
                    //
                    if (adResponse != null && !AdFilter.isFiltered(context, adResponse)) {
                        adResponses.add(adResponse);
                    }
                }
            }

            // NO_ADS replaces the server's reason only when ads were sent but all were dropped. An
            // absent or empty array keeps the server's reason, which may be null.
            if (adResponses.isEmpty()) {
                reason = AdError.NO_ADS;
            }
        }

        AdResult adResult = new AdResult(refreshDelay, refreshThresholdMillis,
                minViewabilityPercentage, adResponses, reason);
        // Success is reported even with an empty list, so listeners must check the reason.
        owner.listener.onAdLoaded(adResult);
    }
}
