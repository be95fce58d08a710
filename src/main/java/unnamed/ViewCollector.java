/*
 * A ViewVisitor that appends each visited view to the given list. findViewsOfClass collects its
 * results this way.
 */
package unnamed;

import android.view.View;

import java.util.List;

/* packaged */ final class ViewCollector implements ViewVisitor {

    final List items;

    ViewCollector(List items) {
        this.items = items;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void visit(Object view) {
        items.add((View) view);
    }

}
