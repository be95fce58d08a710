/*
 * Start page notices sent by StartPageStateHandler and PendingCounter around a reset.
 */
package unnamed;

public interface TabsListener {
  void  onStartPageShown();

  void  onStartPageHidden();

  void  onStartPageRefresh();
}
