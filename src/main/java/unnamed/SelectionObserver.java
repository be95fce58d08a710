package unnamed;

import java.util.List;

/**
 * Told which items a SelectionController removed for good, once their undo time is over.
 */
interface SelectionObserver {
    void onItemsRemoved(List items);
}
