/*
 * Turns an ad response's metadata into a NativeAd, but only when both a title and a click URL are
 * present. Text and image URL are optional and stay null when missing, and the package list comes
 * from HtmlAdFactory.packages. The NativeAd holds these values and exposes the install status and
 * the package list.
 */
package unnamed;

import org.json.JSONObject;

import java.util.Collection;
import java.util.List;

/**
 * Builds native ads from the "metadata" object of an ad response.
 */
final class NativeAdFactory {
    private NativeAdFactory() {
    }

    /** The ad, or null when metadata is missing or has no title or click URL. */
    static AdResponse fromJson(JSONObject metadata) {
        if (metadata == null) {
            return null;
        }
        // The null fallback makes optString return null for an absent key, so the check below
        // catches a missing title or click URL.
        String title = metadata.optString("title", null);
        String clickUrl = metadata.optString("click_url", null);
        if (title == null || clickUrl == null) {
            return null;
        }
        return new NativeAd(title, metadata.optString("text", null), metadata.optString("image_url", null),
                clickUrl, InstallStatus.fromString(metadata.optString("install_status", null)),
                HtmlAdFactory.packages(metadata));
    }

    static final class NativeAd implements AdResponse {
        final String title;
        final String text;
        final String imageUrl;
        final String clickUrl;
        private final InstallStatus installStatus;
        private final List<String> packages;

        NativeAd(String title, String text, String imageUrl, String clickUrl, InstallStatus installStatus,
                List<String> packages) {
            this.title = title;
            this.text = text;
            this.imageUrl = imageUrl;
            this.clickUrl = clickUrl;
            this.installStatus = installStatus;
            this.packages = packages;
        }

        @Override
        public InstallStatus getInstallStatus() {
            return installStatus;
        }

        @Override
        public Collection getAds() {
            // The package list is returned as given to the constructor, not as a copy made here.
            return packages;
        }
    }
}
