/*
 * Closes an ad view when run, holding it weakly so a posted close is skipped once the view is
 * collected.
 */
package unnamed;

import java.lang.ref.WeakReference;

final class AdCloseTask implements Runnable
{
    private final WeakReference viewRef;
	
    public AdCloseTask(AdView adView)
    {
        viewRef = new WeakReference(adView);
	}

	@Override
	public final void run()
	{
		AdView res_adView =(AdView)viewRef.get();
		if (res_adView != null)  
		{
			res_adView.close();
		}
	}

}
