package unnamed;

/**
 * Handed to the native engine by {@link MediaDatabase#lookupListener} for a media path.
 */
@RetainedAnnotation
public interface ProgressListener {
}
