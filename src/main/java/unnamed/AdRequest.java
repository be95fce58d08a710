/*
 * Holds the four fields of an AdRequestBuilder as they were at build time. extraParams is the
 * builder's map itself, so later changes to that map, including merges done by AdRequestTask, show
 * through.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

public final class AdRequest {

    public final String appId;
    public final String zoneId;
    public final Context context;
    public final Map extraParams;

    AdRequest(AdRequestBuilder builder) {
        this.appId = builder.appId;
        this.zoneId = builder.zoneId;
        this.context = builder.context;
        this.extraParams = builder.extraParams;
    }
}
