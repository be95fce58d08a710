package unnamed;

/**
 * getHost is what TabHandle stores for hosted tabs.
 */
public interface BrowserTabView extends BrowserUiCallbacks {
    void invalidate();

    BrowserViewCallbacks getCallbacks();

    BrowserTabHost getHost();

    void reset();

    OverlayView getToolbarView();

    void addActionListener(ActionListener actionListener, int i, int i2);

    void setCallbacks(BrowserViewCallbacks browserViewCallbacks);

    void setChooserModel(ChooserModel chooserModel);

    void moveTo(int i, int i2, boolean z);

    void updateText(String str, String str2);

    /**
     * Takes the point to center as x then y. The context menu passes its anchor's middle.
     */
    void scrollToCenter(int x, int y);

    void resize(int i, int i2);

    void setActive(boolean z);
}
