/*
 * Mutable holder for one native ad image together with its imageUrl and altText strings.
 */
package unnamed;

import com.admarvel.android.nativeads.AdMarvelNativeImage;

public final class AdImageInfo {

    public AdMarvelNativeImage image;
    public String imageUrl;
    public String altText;
}
