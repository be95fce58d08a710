package unnamed;

/**
 * A callback invoked with the object that was attached
 * to the view that was clicked.
 */
public interface TagCallback {
    /**
     * tag is null when the clicked view has no tag set.
     */
    void onTag(Object tag);
}
