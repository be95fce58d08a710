package unnamed;

/**
 * Services the native page engine asks the Java side for during a session: text encoding, word
 * boundaries, lowercasing, locale tag, saved-page names and progress updates.
 */
@RetainedAnnotation
public abstract class RenderSession {
    /** Encodes text in the named charset; null when it can't be encoded. */
    @RetainedAnnotation public abstract byte[] mergeBytes(String text, String charsetName);
    @RetainedAnnotation public abstract void setState(int state);
    @RetainedAnnotation public abstract void update();
    @RetainedAnnotation public abstract int findIndex(String path);
    @RetainedAnnotation public abstract MediaDatabase getDatabase();
    @RetainedAnnotation public abstract String getTag();
    @RetainedAnnotation public abstract void setTag(String tag);
    /** Start and end offsets of the words in text. */
    @RetainedAnnotation public abstract int[] parseIndexes(String text, boolean includeSpacing);
    @RetainedAnnotation public abstract String encode(String text);
    @RetainedAnnotation public abstract String[] listNames();
    @RetainedAnnotation public abstract String getSummary();
}
