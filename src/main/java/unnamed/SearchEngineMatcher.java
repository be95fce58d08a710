/*
 * Recognises result URLs of a search engine and rebuilds them with another query. A template URL
 * containing %s is parsed into a SearchTemplate: QUERY when exactly one query parameter equals %s,
 * PATH when the path holds it, OTHER otherwise. matchUrl checks that a visited URL shares protocol
 * and domain with the template. rewriteUrl then pulls out the query and creates a matcher whose
 * template comes from the visited URL and whose query stays encoded until getDecodedQuery.
 * buildUrl passes the template URL and decoded query to the engine's rename.
 */
package unnamed;

import android.text.TextUtils;

import java.net.URL;
import java.net.URLDecoder;
import java.util.Set;
import java.util.regex.Matcher;

public final class SearchEngineMatcher {
    public final String query;
    public final ThemeItem engine;
    final SearchTemplate template;

    private final QueryHolder queryHolder;

    public static SearchEngineMatcher forUrl(ThemeItem engine, String url, String decodedQuery) {
        return SearchEngineMatcher.forUrlWithQuery(engine, url, QueryHolder.ofDecoded(decodedQuery));
    }

    private static SearchEngineMatcher forUrlWithQuery(ThemeItem engine, String url, QueryHolder queryHolder) {
        // Dropping a + before %s means a template such as q=+%s yields the parameter value %s
        // exactly.
        url = url.replace("+%s", "%s");
        URL parsedUrl = UrlUtils.toUrl(url);
        SearchTemplate searchTemplate;
        if (parsedUrl == null) {
            searchTemplate = null;
        } else {
            // A single query parameter holding "%s" is the search key; otherwise the path may carry it.
            Set queryKeys = UrlUtils.getKeysWithValue(SearchEngineMatcher.extractQuery(parsedUrl), "%s");
            int type;
            String key;
            if (queryKeys.size() == 1) {
                type = TemplateType.QUERY;
                key = (String) queryKeys.iterator().next();
            } else if (parsedUrl.getPath().contains("%s")) {
                type = TemplateType.PATH;
                key = null;
            } else {
                type = TemplateType.OTHER;
                key = null;
            }
            searchTemplate = new SearchTemplate(parsedUrl, type, key);
        }
        if (searchTemplate == null) {
            return null;
        }
        return new SearchEngineMatcher(engine, searchTemplate, queryHolder);
    }

    private static String formatParam(String k, String v) {
        return String.format("%s=%s", k, v);
    }

    private SearchEngineMatcher(ThemeItem highlightedSearchEngine, SearchTemplate searchTemplate,
            QueryHolder queryHolder) {
        // For QUERY templates on hosts accepted by isGoogleHttps, the sboxchip parameter value
        // becomes query; otherwise query is null.
        this(highlightedSearchEngine, searchTemplate, queryHolder,
                (searchTemplate.type == TemplateType.QUERY && isGoogleHttps(searchTemplate.url))
                        ? UrlUtils.getQueryValue(SearchEngineMatcher.extractQuery(searchTemplate.url), "sboxchip",
                                true)
                        : null);
    }

    SearchEngineMatcher(ThemeItem engine, SearchTemplate template, QueryHolder queryHolder,
            String searchChipName) {
        this.engine = engine;
        this.template = template;
        this.queryHolder = queryHolder;
        this.query = searchChipName;
    }

    private SearchEngineMatcher rewriteUrl(URL parsedUrl) {
        SearchEngineMatcher matcher = null;
        if (template.type == TemplateType.QUERY) {
            // Example: key q and a visited URL ending in ?q=cats&hl=en: q=cats is replaced by
            // q=%s, and the new matcher keeps cats encoded as its query.
            String queryValue = UrlUtils.getQueryValue(extractQuery(parsedUrl), template.key, false);
            if (!TextUtils.isEmpty(queryValue)) {
                String newUrl = parsedUrl.toString()
                        .replace(formatParam(template.key, queryValue),
                                formatParam(template.key, "%s"));
                if (newUrl.contains("%s")) {
                    matcher = SearchEngineMatcher.forUrlWithQuery(engine, newUrl,
                            QueryHolder.ofEncoded(queryValue));
                }
            }
        } else if (template.type == TemplateType.PATH) {
            // Group 1 is the path segment that stands where %s was. Example: /search/cats against
            // the template path /search/%s gives cats.
            Matcher pathMatcher = template.pattern.matcher(parsedUrl.getPath());
            String query = pathMatcher.find() ? pathMatcher.group(1) : null;
            if (!TextUtils.isEmpty(query)) {
                // Swapping the visited path for the template path puts %s back where the query
                // was.
                String newUrl = parsedUrl.toString()
                        .replace(parsedUrl.getPath(), template.url.getPath());
                matcher = SearchEngineMatcher.forUrlWithQuery(engine, newUrl,
                        QueryHolder.ofEncoded(query));
            }
        }
        return matcher;
    }

    public final SearchEngineMatcher matchUrl(String fallbackUrl, String url) {
        SearchEngineMatcher searchEngine;
        URL givenUrl = UrlUtils.toUrl(url);
        // Parsed as: url parses and the protocols match ? same domain or host : false. Any other
        // URL, including one that does not parse, yields null.
        if (givenUrl != null && (TextUtils.equals(template.url.getProtocol(), givenUrl.getProtocol()))
                ? UrlUtils.isSameDomainOrHost(template.url.toString(), givenUrl.toString())
                : false) {
            SearchEngineMatcher matcher = rewriteUrl(givenUrl);
            // If the visited URL yields no query, the fallback URL is tried against the same
            // template.
            searchEngine = matcher != null ? matcher
                    : rewriteUrl(UrlUtils.toUrl(fallbackUrl));
        } else {
            searchEngine = null;
        }
        return searchEngine;
    }

    private static String extractQuery(URL url) {
        // On hosts accepted by isGoogleHttps, a non-empty fragment serves as the query string.
        // Otherwise the URL's query is used, which may be null.
        return (isGoogleHttps(url) && !TextUtils.isEmpty(url.getRef())) ? url.getRef()
                : url.getQuery();
    }

    private static boolean isGoogleHttps(URL parsedUrl) {
        return TextUtils.equals(parsedUrl.getProtocol(), "https")
                && parsedUrl.getHost().contains("google");
    }

    public final String getDecodedQuery() {
        QueryHolder holder = this.queryHolder;
        String decoded;
        if (holder.decodedQuery != null) {
            decoded = holder.decodedQuery;
        } else {
            // The query is decoded once with the platform default charset and then cached in the
            // holder.
            decoded = URLDecoder.decode(holder.encodedQuery);
            holder.decodedQuery = decoded;
        }
        return decoded;
    }

    public final String buildUrl(boolean noErrors) {
        String url = template.url.toString();
        String decodedQuery = getDecodedQuery();
        return engine.rename(url, decodedQuery, noErrors);
    }

    public static boolean isUnusable(SearchEngineMatcher matcher) {
        // Null matchers and those whose engine reports isHighlighted are both treated as unusable.
        return matcher == null || matcher.engine.isHighlighted();
    }
}
