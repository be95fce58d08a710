/*
 * Enum of URL schemes, each flagged as signed or not; parse maps a URL's scheme to one of its
 * constants.
 */
package unnamed;

enum Environment2 {
    B(false),
    CAMPAIGN(true),
    DEBUG(false),
    ODP(false),
    OPERATOR(true),
    SDV2(true),
    SERVER(false);

    final boolean signed;

    Environment2(boolean signed) {
        this.signed = signed;
    }

    public static Environment2 parse(String url) {
        String scheme = UrlUtils.getScheme(url);
        Environment2 result = null;
        if (scheme != null) {
            try {
                // Upper-casing with Locale.ROOT makes matching ignore case and device locale; an
                // unknown scheme makes valueOf throw, which leaves the result null.
                result = valueOf(scheme.toUpperCase(java.util.Locale.ROOT));
            } catch (IllegalArgumentException e) {
            }
        }
        return result;
    }
}
