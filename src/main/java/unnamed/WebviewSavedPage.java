/*
 * Saved page item wrapping a NativeSavedPage, whose content type is always RenderMode.Webview.
 */
package unnamed;

import com.opera.android.favorites.NativeSavedPage;

public final class WebviewSavedPage extends AbstractSavedPageItem {
  public WebviewSavedPage(NativeSavedPage nativePage) {
    super(nativePage);
  }

  @Override
  public final RenderMode getContentType() {
    return RenderMode.Webview;
  }
}
