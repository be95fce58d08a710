/*
 * Two render modes; BrowserUiCallbacks.getRenderMode returns one of them.
 */
package unnamed;

public enum RenderMode {
    OBML,
    Webview;
}
