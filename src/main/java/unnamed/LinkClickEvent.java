/*
 * Bus event with the id of a clicked text link, posted by LinkClickSpan.
 */
package unnamed;

public class LinkClickEvent {
  public final int linkId;

  public LinkClickEvent(int linkId) {
    this.linkId = linkId;
  }
}
