/*
 * Turns the JSON "data" object of an ad response into an HtmlAd. The ad holds its markup, its
 * optional click URL, an install status parsed from "install_status", and the package names listed
 * under "packages". An absent or empty "html" value yields no ad at all, while every other field
 * may be missing. HtmlAd hands these values back through the AdResponse methods.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Builds HTML ads from the "data" object of an ad response.
 */
final class HtmlAdFactory {
    private HtmlAdFactory() {
    }

    /** The ad, or null when data is missing or has no markup. */
    static AdResponse fromJson(JSONObject data) {
        // optString falls back to "" for a missing key, so a missing key and an empty markup
        // string both give null.
        if (data == null || data.optString("html", "").length() == 0) {
            return null;
        }
        // A missing "click_url" leaves clickUrl null, and a missing "install_status" passes null
        // to InstallStatus.fromString.
        return new HtmlAd(data.optString("html"), data.optString("click_url", null),
                InstallStatus.fromString(data.optString("install_status", null)), packages(data));
    }

    /** The package names of the "packages" array. */
    static List<String> packages(JSONObject data) {
        List<String> names = new ArrayList<String>();
        JSONArray array = data.optJSONArray("packages");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Only entries that read back as null are dropped; other entries are kept as the
                // text optString gives for them.
                String name = array.optString(i, null);
                if (name != null) {
                    names.add(name);
                }
            }
        }
        return names;
    }

    static final class HtmlAd implements AdResponse {
        final String html;
        final String clickUrl;
        private final InstallStatus installStatus;
        /**
         * Holds the list built by packages() as given, which is empty when the array is missing.
         */
        private final List<String> packages;

        HtmlAd(String html, String clickUrl, InstallStatus installStatus, List<String> packages) {
            this.html = html;
            this.clickUrl = clickUrl;
            this.installStatus = installStatus;
            this.packages = packages;
        }

        @Override
        public InstallStatus getInstallStatus() {
            return installStatus;
        }

        /**
         * The collection returned here is the package-name list itself.
         */
        @Override
        public Collection getAds() {
            return packages;
        }
    }
}
