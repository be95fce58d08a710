package unnamed;

/**
 * A cursor over media entries handed to the native engine by {@link MediaDatabase#getCursor}.
 */
@RetainedAnnotation
public interface TextCursor {
}
