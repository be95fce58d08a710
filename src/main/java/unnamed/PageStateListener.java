/*
 * Declares six parameterless callbacks that every implementer must provide.
 */
package unnamed;

public interface PageStateListener
{
	public void close();

	public void hide();

	public void open();

	public void reset();

	public void show();

	public void dismiss();
}
