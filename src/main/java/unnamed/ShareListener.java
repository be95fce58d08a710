package unnamed;

/**
 * ShareUploader's result callbacks; onShareFailed gets true when a reply carried no id.
 */
public interface ShareListener {
    void onShareLinkReady(String link);
    void onShareFailed(boolean linkReady);
}
