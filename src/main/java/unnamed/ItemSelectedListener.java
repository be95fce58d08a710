/*
 * Handles a dropdown item click by id; returning true closes the dropdown with an animation.
 */
package unnamed;

public interface ItemSelectedListener
{
    boolean onMenuItemSelected(final int id);
}
