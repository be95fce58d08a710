/*
 * Base holding a title, a summary and a selection flag, which starts unselected.
 */
package unnamed;

public abstract class TextBase {
    CharSequence title;
    CharSequence summary;
    boolean selected;

    public TextBase() {
        this.selected = false;
    }
}
