package unnamed;

/**
 * Receives the items picked in one multi-item gesture.
 */
interface SelectionHandler {
    void onItemsSelected(DragItemInfo[] items);
}
