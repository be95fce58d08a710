// Stand-in for the native core's suggestion manager (NativeSuggestionManager), which can't be had here.
package nativecore;

import android.os.Handler;
import android.os.Looper;

import com.opera.android.autocomplete.NativeSuggestionItem;
import com.opera.android.autocomplete.NativeSuggestionManager;
import com.opera.android.autocomplete.NativeSuggestionManager$QueryCallback;
import com.opera.android.autocomplete.NativeSuggestionProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;

/**
 * Keeps the providers added to each manager with the category each was added under. A query asks
 * every provider: a Java provider through a callback handle of its own
 * (NativeSuggestionProvider.createCallback), a provider of the core's own (the favorites' and the
 * bookmarks', handed to Java as wrappers and taken back by release) directly. Each time one
 * answers, the answers so far are merged, one suggestion per URL (the most relevant), ordered by
 * relevance, then title, then URL, and given to the query's callback on the main thread. A new
 * query or a cancel drops the running one and its late answers.
 */
@Implements(value = NativeSuggestionManager.class, isInAndroidSdk = false)
public class ShadowNativeSuggestionManager {
    /** A provider of the core's own: what it matches for a query, typed with its category. */
    interface CoreProvider {
        List<NativeSuggestionItem> query(String query, String category);
    }

    /** A provider as added to a manager. */
    private static final class Added {
        final NativeSuggestionProvider provider;
        final CoreProvider core;
        final String category;

        Added(NativeSuggestionProvider provider, CoreProvider core, String category) {
            this.provider = provider;
            this.core = core;
            this.category = category;
        }
    }

    /** A running query: each provider's answer, by the provider's place in the manager. */
    static final class Query {
        final NativeSuggestionManager$QueryCallback callback;
        final List<Added> providers;
        final NativeSuggestionItem[][] answers;
        boolean cancelled;

        Query(NativeSuggestionManager$QueryCallback callback, List<Added> providers) {
            this.callback = callback;
            this.providers = providers;
            this.answers = new NativeSuggestionItem[providers.size()][];
        }
    }

    private static final Map<Long, CoreProvider> CORE_PROVIDERS = new ConcurrentHashMap<>();
    private static final Map<Long, List<Added>> MANAGERS = new ConcurrentHashMap<>();
    private static final Map<Long, Query> RUNNING = new ConcurrentHashMap<>();
    /** The callback handles given to Java providers: the query and the provider's place in it. */
    static final Map<Long, Object[]> CALLBACKS = new ConcurrentHashMap<>();

    /**
     * Drops the running queries. The managers and their providers stay, as the managers do: the
     * app keeps the one it registers its providers on for the whole process.
     */
    @Resetter
    public static void reset() {
        RUNNING.clear();
        CALLBACKS.clear();
    }

    /** Hands a provider of the core's own to Java, as the wrapper of its handle. */
    static NativeSuggestionProvider wrap(CoreProvider provider) {
        long handle = NativeHandles.next();
        CORE_PROVIDERS.put(handle, provider);
        return ReflectionHelpers.callStaticMethod(
                NativeSuggestionProvider.class.getClassLoader(),
                "com.opera.android.autocomplete.NativeSuggestionProviderWrapper", "wrap",
                ReflectionHelpers.ClassParameter.from(long.class, handle));
    }

    /** The favorites (speed dial entries) whose title or URL holds the query. */
    static NativeSuggestionProvider favoritesProvider() {
        return wrap(new CoreProvider() {
            @Override
            public List<NativeSuggestionItem> query(String query, String category) {
                List<NativeSuggestionItem> items = new ArrayList<>();
                for (FavoritesStore.Node node : FavoritesStore.INSTANCE.nodes.values()) {
                    if (!node.folder && matches(query, node.title, node.url)) {
                        items.add(new NativeSuggestionItem(category, node.title, node.url, 900));
                    }
                }
                return items;
            }
        });
    }

    /** The bookmarks in the bookmark tree whose title or URL holds the query. */
    static NativeSuggestionProvider bookmarksProvider() {
        return wrap(new CoreProvider() {
            @Override
            public List<NativeSuggestionItem> query(String query, String category) {
                List<NativeSuggestionItem> items = new ArrayList<>();
                BookmarkStore store = BookmarkStore.instance;
                for (BookmarkStore.Node node : store.nodes.values()) {
                    if (!node.folder && store.inTree(node.id) && matches(query, node.title, node.url)) {
                        items.add(new NativeSuggestionItem(category, node.title, node.url, 900));
                    }
                }
                return items;
            }
        });
    }

    /** A non-empty query held, ignoring case, in the title or the URL. */
    static boolean matches(String query, String title, String url) {
        if (query.isEmpty() || url == null) {
            return false;
        }
        String needle = query.toLowerCase(Locale.ROOT);
        return url.toLowerCase(Locale.ROOT).contains(needle)
                || title != null && title.toLowerCase(Locale.ROOT).contains(needle);
    }

    @Implementation
    protected static void nativeAddProvider(long nativePointer, NativeSuggestionProvider provider,
            String category) {
        CoreProvider core = null;
        if (provider.getClass().getName().endsWith(".NativeSuggestionProviderWrapper")) {
            long handle = ReflectionHelpers.callInstanceMethod(provider, "release");
            core = CORE_PROVIDERS.get(handle);
        }
        List<Added> providers = MANAGERS.get(nativePointer);
        if (providers == null) {
            providers = new ArrayList<>();
            MANAGERS.put(nativePointer, providers);
        }
        providers.add(core != null ? new Added(null, core, category) : new Added(provider, null, category));
    }

    @Implementation
    protected static void nativeQuery(long nativePointer, String query, boolean isPrivate,
            NativeSuggestionManager$QueryCallback callback) {
        nativeCancel(nativePointer);
        List<Added> providers = MANAGERS.containsKey(nativePointer)
                ? new ArrayList<>(MANAGERS.get(nativePointer)) : Collections.<Added>emptyList();
        Query running = new Query(callback, providers);
        RUNNING.put(nativePointer, running);
        if (providers.isEmpty()) {
            deliver(running);
        }
        for (int i = 0; i < providers.size(); i++) {
            Added added = providers.get(i);
            if (added.core != null) {
                answer(running, i, added.core.query(query, added.category).toArray(new NativeSuggestionItem[0]));
            } else {
                long handle = NativeHandles.next();
                CALLBACKS.put(handle, new Object[] {running, i});
                added.provider.query(query, isPrivate, added.category, NativeSuggestionProvider.createCallback(handle));
            }
        }
    }

    @Implementation
    protected static void nativeCancel(long nativePointer) {
        Query running = RUNNING.remove(nativePointer);
        if (running != null) {
            running.cancelled = true;
            for (Added added : running.providers) {
                if (added.provider != null) {
                    added.provider.cancel();
                }
            }
        }
    }

    @Implementation
    protected static void nativeDestroy(long nativeObject) {
        MANAGERS.remove(nativeObject);
        RUNNING.remove(nativeObject);
    }

    /** A provider answered: unless the query was dropped, the merged answers go out. */
    static void answer(Query query, int index, NativeSuggestionItem[] items) {
        if (query.cancelled) {
            return;
        }
        query.answers[index] = items != null ? items : new NativeSuggestionItem[0];
        deliver(query);
    }

    private static void deliver(final Query query) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!query.cancelled) {
                    query.callback.run(merge(query.answers));
                }
            }
        });
    }

    /** One item per URL, the most relevant; by relevance, then title, then URL. */
    static NativeSuggestionItem[] merge(NativeSuggestionItem[][] answers) {
        Map<String, NativeSuggestionItem> byUrl = new LinkedHashMap<>();
        for (NativeSuggestionItem[] answer : answers) {
            if (answer == null) {
                continue;
            }
            for (NativeSuggestionItem item : answer) {
                NativeSuggestionItem kept = byUrl.get(item.getUrl());
                if (kept == null || item.getRelevance() > kept.getRelevance()) {
                    byUrl.put(item.getUrl(), item);
                }
            }
        }
        List<NativeSuggestionItem> merged = new ArrayList<>(byUrl.values());
        Collections.sort(merged, new Comparator<NativeSuggestionItem>() {
            @Override
            public int compare(NativeSuggestionItem a, NativeSuggestionItem b) {
                if (a.getRelevance() != b.getRelevance()) {
                    return a.getRelevance() > b.getRelevance() ? -1 : 1;
                }
                int byTitle = String.valueOf(a.getTitle()).compareTo(String.valueOf(b.getTitle()));
                return byTitle != 0 ? byTitle : String.valueOf(a.getUrl()).compareTo(String.valueOf(b.getUrl()));
            }
        });
        return merged.toArray(new NativeSuggestionItem[0]);
    }
}
