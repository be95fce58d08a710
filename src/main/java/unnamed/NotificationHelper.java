/*
 * Supplies RenderSession callbacks with Java-side services: converting text to bytes in a named
 * charset, splitting text into word ranges, lowercasing, listing saved .mhtml pages, forwarding
 * state changes to an optional PeriodicUpdater and returning a local-file media database. The
 * methods work independently, apart from parseIndexes sharing one static BreakIterator across all
 * calls.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.MalformedInputException;
import java.nio.charset.UnmappableCharacterException;
import java.nio.charset.UnsupportedCharsetException;
import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public class NotificationHelper extends RenderSession {
    /**
     * One word iterator shared by every instance; each parseIndexes call resets it with setText.
     */
    private static final BreakIterator wordBreaker;
    private final MediaDatabase database;
    public PeriodicUpdater updater;

    NotificationHelper(Context context) {
        this.database = new LocalFileSource(context);
    }

    @Override
    public byte[] mergeBytes(String text, String charsetName) {
        byte[] result = null;

        Charset charset;
        try {
            charset = Charset.forName(charsetName);
        } catch (IllegalCharsetNameException | UnsupportedCharsetException e) {
            return result;
        }

        CharsetEncoder encoder = charset.newEncoder();
        // Both error actions are set to REPORT, so text the charset can't represent, such as "é"
        // in US-ASCII, returns null instead of substitute bytes; an unknown or malformed charset
        // name also returns null.
        encoder.onMalformedInput(CodingErrorAction.REPORT);
        encoder.onUnmappableCharacter(CodingErrorAction.REPORT);

        byte[] bytes;
        try {
            ByteBuffer buffer = encoder.encode(CharBuffer.wrap(text));
            // The backing array may be longer than the encoded data.
            bytes = Arrays.copyOf(buffer.array(), buffer.limit());
        } catch (MalformedInputException | UnmappableCharacterException e) {
            return result;
        } catch (CharacterCodingException e) {
            return result;
        }

        return bytes;
    }

    @Override
    public void setState(int state) {
        // The updater is optional; with none set, state changes are ignored.
        if(this.updater != null) {
            this.updater.start(state);
        }
    }

    @Override
    public void update() {
        if(this.updater != null) {
            // Counterpart of the start call made in setState.
            this.updater.stop();
        }
    }

    @Override
    public int findIndex(String path) {
        return ActivityHelper.isValidPath(path)?0:2;
    }

    @Override
    public MediaDatabase getDatabase() {
        return this.database;
    }

    @Override
    public String getTag() {
        return AdPlatform.getLanguage2() + "-" + AdPlatform.getCountry2();
    }

    @Override
    public void setTag(String tag) {
    }

    @Override
    public int[] parseIndexes(String text, boolean includeSpacing) {
        int[] indexes;
        if(text == null) {
            // Null text yields an empty array, not null.
            indexes = new int[0];
        } else {
            ArrayList boundaries = new ArrayList();
            wordBreaker.setText(text);
            BreakIterator iterator = wordBreaker;
            int start = iterator.first();

            // A segment between consecutive boundaries is kept if it holds a letter or, when
            // includeSpacing is set, if its first char counts as spacing; each kept segment adds
            // its start and end as a pair. Example: "Hi, you" splits into Hi, the comma, the space
            // and you, so without spacing the result is [0, 2, 4, 7].
            for(int end = iterator.next(); end != -1; end = iterator.next()) {
                String substr = text.substring(start, end);
                int length = substr.length();
                int offset;
                for(offset = 0; offset < length; offset += Character.charCount(substr.codePointAt(offset))) {
                    if(Character.isLetter(substr.codePointAt(offset))) {
                        break;
                    }
                }

                if(offset < length || includeSpacing && ActivityHelper.isSpacingChar(substr.charAt(0))) {
                    boundaries.add(Integer.valueOf(start));
                    boundaries.add(Integer.valueOf(end));
                }

                start = end;
            }

            indexes = new int[boundaries.size()];
            Iterator values = boundaries.iterator();

            for(int index = 0; values.hasNext(); ++index) {
                indexes[index] = ((Integer)values.next()).intValue();
            }
        }

        return indexes;
    }

    @Override
    public String encode(String text) {
        String lower;
        if(text != null) {
            // Uses the default locale's lowercase rules; null passes through unchanged.
            lower = text.toLowerCase();
        } else {
            lower = null;
        }

        return lower;
    }

    @Override
    public String[] listNames() {
        File directory = ServiceLocator.getSettings().savedPagesDir;
        String[] mhtml;
        // Null when no saved-pages directory is set; File.list also returns null if the path isn't
        // a directory or can't be read.
        if(directory != null) {
            mhtml = directory.list(new MhtmlFilter(this));
        } else {
            mhtml = null;
        }

        return mhtml;
    }

    @Override
    public String getSummary() {
        return "operaui://test";
    }

    static {
        wordBreaker = BreakIterator.getWordInstance();
    }
}
