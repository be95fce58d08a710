/*
 * Gives each thread its own word BreakIterator, since an instance keeps per-text state.
 */
package unnamed;

import java.text.BreakIterator;

public final class WordBreakIteratorHolder extends ThreadLocal {
    @Override
    protected final Object initialValue() {
        return BreakIterator.getWordInstance();
    }
}
