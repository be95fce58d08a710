/*
 * Plain state flags and an id for a view, with at most one registered DownloadMarker listener.
 */
package unnamed;

public final class ViewState {
    public boolean attached;
    public boolean enabled;
    public boolean dirty;
    public boolean focused;
    public boolean pressed;
    public int id;
    public DownloadMarker listener;

    /**
     * Unregistering requires the very same listener object: none registered throws
     * IllegalStateException, a different one throws IllegalArgumentException.
     */
    public final void unregisterListener(DownloadMarker marker) {
        if (this.listener == null) {
            throw new IllegalStateException("No listener register");
        } else if (this.listener != marker) {
            throw new IllegalArgumentException("Attempting to unregister the wrong listener");
        } else {
            this.listener = null;
        }
    }

    @Override
    public final String toString() {
        // Appends the output of ActivityHelper.appendFields, then the id and a closing brace.
        StringBuilder builder = new StringBuilder(64);
        ActivityHelper.appendFields(this, builder);
        builder.append(" id=").append(this.id).append("}");
        return builder.toString();
    }
}
