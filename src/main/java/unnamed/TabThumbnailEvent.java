package unnamed;

/**
 * Posted when a tab's thumbnail bitmap has been taken; ResourceCache keeps it for the tab.
 */
public final class TabThumbnailEvent {
    public final Tab tab;
    public final CloseableBitmapRef bitmapRef;

    public TabThumbnailEvent(Tab tab, CloseableBitmapRef bitmapRef) {
        this.tab = tab;
        this.bitmapRef = bitmapRef;
    }
}
