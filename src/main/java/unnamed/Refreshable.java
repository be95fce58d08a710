/*
 * Asks an implementer to rebuild its display from current data; SearchMenuPanel uses it to redraw
 * engine rows.
 */
package unnamed;

public interface Refreshable {

    void refresh();

}
