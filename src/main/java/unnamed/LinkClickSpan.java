/*
 * Colored clickable span that posts a LinkClickEvent with its link id when clicked;
 * EulaEventListener handles the EULA id.
 */
package unnamed;

import android.view.View;

public final class LinkClickSpan extends TintedClickableSpan {
  private final int linkId;

  public LinkClickSpan(int defaultColor, int pressedColor, int linkId) {
    super(defaultColor, pressedColor);
    this.linkId = linkId;
  }

  @Override
  public final void onClick(View widget) {
    EventBus.post(new LinkClickEvent(linkId));
  }
}
