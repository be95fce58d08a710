/*
 * Holds a list of SectionItem objects, used by SectionLayout and ScrollHandler.
 */
package unnamed;

import java.util.List;

public final class SectionList {
    public final List items;

    public SectionList(List items) {
        this.items = items;
    }
}
