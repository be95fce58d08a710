package unnamed;

/**
 * Local file and media access that the native page engine asks for during a session (sizes,
 * presence, clean-up of a target path, media queries).
 */
@RetainedAnnotation
public abstract class MediaDatabase {
    @RetainedAnnotation public abstract int countAll();
    @RetainedAnnotation public abstract TextCursor getCursor();
    @RetainedAnnotation public abstract int countWith(String query, String sort, boolean forward, int offset);
    @RetainedAnnotation public abstract int countOf(String query, String sort);
    @RetainedAnnotation public abstract ProgressListener lookupListener(String path, String sort);
    @RetainedAnnotation public abstract long getTimeLong(String path);
    @RetainedAnnotation public abstract int getTypeCode(String path);
    @RetainedAnnotation public abstract boolean isEnabledFor(String uri);
    /** Size in bytes of what uri names, or -1 when it can't be found. */
    @RetainedAnnotation public abstract long getSize(String uri);
    @RetainedAnnotation public abstract boolean isPresent(String uri);
    /** True when nothing is left at the path (an existing file is deleted). */
    @RetainedAnnotation public abstract boolean isAvailable(String uri);
}
