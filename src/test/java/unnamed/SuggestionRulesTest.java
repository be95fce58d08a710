package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.opera.android.NativeMini;
import com.opera.android.SuggestionView;
import com.opera.android.mini.R;

import driver.AppTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The rules that the omnibar's suggestions and its URL-or-search choice rest on. */
@RunWith(AppTestRunner.class)
public class SuggestionRulesTest {
    /** A provider that answers the given suggestions whatever is asked. */
    private static SuggestionProvider answering(final Suggestion... suggestions) {
        return new SuggestionProvider() {
            @Override
            public void query(String query, boolean byWord, ProviderCallback listener) {
                listener.onSuggestions(Arrays.asList(suggestions));
            }
        };
    }

    private static Suggestion page(String url, String title, int relevance) {
        return new HistorySuggestion(new HistoryTarget(url, title, 0), relevance);
    }

    private static List<String> urls(List<NativeSuggestion> results) {
        List<String> urls = new ArrayList<>();
        for (NativeSuggestion suggestion : results) {
            urls.add(suggestion.getUrl() + " " + suggestion.getRelevance() + " " + suggestion.getType());
        }
        return urls;
    }

    @Test
    public void theProvidersAnswersAreMergedOnePerUrlByRelevanceThenTitle() {
        final List<List<NativeSuggestion>> delivered = new ArrayList<>();
        SuggestionController controller = new SuggestionController(new SuggestionResultsListener() {
            @Override
            public void onResults(String query, List<NativeSuggestion> suggestions) {
                delivered.add(suggestions);
            }
        }, NativeMini.createEmptySuggestionManager());
        controller.registerProvider(answering(page("http://a.com/", "A", 700), page("http://b.com/", "B", 950),
                page("http://d.com/", "D", 800)), SuggestionType.HISTORY);
        controller.registerProvider(answering(page("http://a.com/", "A", 990), page("http://c.com/", "C", 800)),
                SuggestionType.BOOKMARK);

        controller.query("x", false);
        shadowOf(Looper.getMainLooper()).idle();

        List<NativeSuggestion> last = delivered.get(delivered.size() - 1);
        assertEquals(Arrays.asList("http://a.com/ 990 HISTORY", "http://b.com/ 950 HISTORY",
                "http://c.com/ 800 HISTORY", "http://d.com/ 800 HISTORY"), urls(last));
        assertEquals("x", controller.lastQuery);
    }

    @Test
    public void aNewQueryDropsTheAnswersOfTheOldOne() {
        final List<String> queries = new ArrayList<>();
        SuggestionController controller = new SuggestionController(new SuggestionResultsListener() {
            @Override
            public void onResults(String query, List<NativeSuggestion> suggestions) {
                queries.add(query);
            }
        }, NativeMini.createEmptySuggestionManager());
        controller.registerProvider(answering(page("http://a.com/", "A", 700)), SuggestionType.HISTORY);

        controller.query("ex", false);
        controller.query("exa", false);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("exa"), queries);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aRowShowsTheUrlWithoutUserInfoAndWebPrefixWithTheTypedTextInBold() {
        driver.AppStart.browser();
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        SuggestionView row = (SuggestionView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.url_suggestion, parent, false);
        row.bind(page("http://user:secret@www.example.com/exams", "Exam results", 700), null);
        row.setQuery("EXA");

        TextView title = (TextView) row.findViewById(R.id.suggestion_title);
        assertFalse(title.getText().toString().contains("secret"));
        assertTrue(title.getText().toString().endsWith("example.com/exams"));
        int end = title.length();
        assertArrayEquals(new int[] {end - 17, end - 14, end - 5, end - 2},
                boldRanges((Spanned) title.getText()));
        TextView display = (TextView) row.findViewById(R.id.suggestion_display_text);
        assertEquals("Exam results", display.getText().toString());
        assertArrayEquals(new int[] {0, 3}, boldRanges((Spanned) display.getText()));

        // Without a title the URL, as the engine resolves it, stands in for it, user info masked.
        row.bind(page("http://user:secret@www.example.com/exams", "", 700), null);
        assertFalse(display.getText().toString(), display.getText().toString().contains("secret"));
        assertTrue(display.getText().toString().contains("example.com/exams"));
    }

    private static int[] boldRanges(Spanned text) {
        StyleSpan[] spans = text.getSpans(0, text.length(), StyleSpan.class);
        Arrays.sort(spans, (a, b) -> text.getSpanStart(a) - text.getSpanStart(b));
        int[] ranges = new int[spans.length * 2];
        for (int i = 0; i < spans.length; i++) {
            assertEquals(Typeface.BOLD, spans[i].getStyle());
            ranges[2 * i] = text.getSpanStart(spans[i]);
            ranges[2 * i + 1] = text.getSpanEnd(spans[i]);
        }
        return ranges;
    }

    @Test
    public void textIsAUrlWithADotOrColonAndNoSpaceUnlessItIsANumber() {
        for (String url : new String[] {"example.com", "localhost:8080", "file:///sdcard/a b",
                "javascript:void(0)", "http://example.com/a?q=1", "1.2.3.4"}) {
            assertTrue(url, UrlUtils.looksLikeUrl(url));
        }
        for (String search : new String[] {"", "cats", "cats and dogs", "example.com is down", "3.14",
                ".com", "example."}) {
            assertFalse(search, UrlUtils.looksLikeUrl(search));
        }
    }
}
