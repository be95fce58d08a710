/*
 * The two bookmark list modes, each carrying the resource id of its title.
 */
package unnamed;

public enum SelectionMode
{
    NORMAL(AdFilter.NORMAL_TITLE),
    EDIT(AdFilter.EDIT_TITLE);

    public final int titleResId;

    private SelectionMode(final int titleResId)
    {
        this.titleResId = titleResId;
    }
}
