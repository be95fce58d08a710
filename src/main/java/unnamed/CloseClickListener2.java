/*
 * Handles a close-button click by posting an AdCloseTask to the main looper, so the close runs
 * later on the UI thread rather than during click dispatch.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

final class CloseClickListener2 implements android.view.View.OnClickListener
{

    final CloseButtonLayout closeButton;
    final AdView adView;

    CloseClickListener2(CloseButtonLayout res_ButtonView, AdView res_adView)
    {
        closeButton = res_ButtonView;
        adView = res_adView;
    }

    @Override
    public final void onClick(View view)
    {
    	Handler handler = new Handler(Looper.getMainLooper());
    	handler.post(new AdCloseTask(adView));}
   
    
}
