/*
 * Backs a credential lookup cache with the native core. Each key is turned into a native auth-type
 * code plus its origin, action, scheme, path and form-field names, and lookups and stores go
 * straight to the core.
 */
package unnamed;

final class AuthRequestAdapter extends LookupCache {
    AuthRequestAdapter() {
    }

    /**
     * HTTP_AUTH maps to 0 and HTML_FORM to 1; any other type fails with AssertionError.
     */
    private static int toNativeCode(AuthType authTypeVal) {
        switch (authTypeVal) {
            case HTTP_AUTH:
                return 0;
            case HTML_FORM:
                return 1;
            default:
                throw new AssertionError(authTypeVal);
        }
    }

    @Override
    public final SiteCredential getEntry(CacheKey cacheKey) {
        int nativeCode = toNativeCode(cacheKey.type);
        String cacheLookup = AppCore.instance.core.findCredential(nativeCode, cacheKey.origin, cacheKey.action, cacheKey.scheme, cacheKey.path, cacheKey.submitField, cacheKey.userField, cacheKey.passwordField);
        // A null handle means nothing is stored. Otherwise host and realm are each fetched from
        // the core using the returned handle.
        if (cacheLookup == null) {
            return null;
        }
        SiteCredential siteCredential = new SiteCredential();
        siteCredential.host = AppCore.instance.core.getCredentialHost(nativeCode, cacheLookup);
        siteCredential.realm = AppCore.instance.core.getCredentialRealm(nativeCode, cacheLookup);
        return siteCredential;
    }

    @Override
    public final void putEntry(CacheKey k, SiteCredential i) {
        AppCore.instance.core.saveCredential(toNativeCode(k.type), k.origin, k.action, k.scheme, k.path, k.submitField, i.host, k.userField, i.realm, k.passwordField);
    }
}
