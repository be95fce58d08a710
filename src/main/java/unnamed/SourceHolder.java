/*
 * Wraps a BrowserViewCallbacks source in a final field, to pass it as one object.
 */
package unnamed;

public class SourceHolder {
    public final BrowserViewCallbacks source;

    public SourceHolder(BrowserViewCallbacks source) {
        this.source = source;
    }
}
