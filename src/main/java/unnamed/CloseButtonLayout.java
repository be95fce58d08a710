/*
 * Builds the ad's close control: a transparent LinearLayout holding a clickable RelativeLayout
 * with a centered 36 dp image, whose click posts a close of the ad view through
 * CloseClickListener2. The children are only created while the ad view is still reachable, so an
 * already collected view yields an empty layout.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;

final class CloseButtonLayout extends LinearLayout
{

    private final WeakReference viewRef;
	
	public CloseButtonLayout(Context context, AdView res_adView)
	{
		super(context);
        viewRef = new WeakReference(res_adView);

		setBackgroundColor(0);
		// Width 0 with weight 1 gives this layout its share of the parent's width, while the
		// height is the helper's button size; gravity 17 is CENTER.
		android.widget.LinearLayout.LayoutParams closeLayoutParams = new android.widget.LinearLayout.LayoutParams(NetworkUtils2.getButtonSize(context), NetworkUtils2.getButtonSize(context));
		closeLayoutParams.weight = 1.0F;
		closeLayoutParams.width = 0;
		closeLayoutParams.gravity = 17;
		setLayoutParams(closeLayoutParams);
		LayoutParams layoutparams1 = new android.widget.LinearLayout.LayoutParams(-2, -2);
		layoutparams1.weight = 25F;
		layoutparams1.gravity = 17;
		// Unit 1 is dip, so 36 becomes 36 pixels at density 1 and 72 at density 2.
		float f = TypedValue.applyDimension(1, 36.0F, getResources().getDisplayMetrics());
		android.widget.RelativeLayout.LayoutParams imgParams = new android.widget.RelativeLayout.LayoutParams((int)f, (int)f);
		imgParams.addRule(13);
        AdView adView = (AdView) viewRef.get();
        if (adView != null)
		{
        ImageView img = new ImageView(context);
        img.setLayoutParams(imgParams);
        BitmapDrawable bmp = CommonHelpers.loadDrawable(new String("close"), context);
        img.setTag("BTN_CLOSE_IMAGE");

    	// With hideCloseImage set, the image stays transparent, leaving an invisible but still
    	// clickable area.
    	if(!adView.hideCloseImage)
    		img.setImageDrawable(bmp);
    	else
    	 img.setBackgroundColor(0);
		RelativeLayout relLayout = new RelativeLayout(context);
		relLayout.setLayoutParams(closeLayoutParams);		
		relLayout.addView(img);
		CloseClickListener2 clickListener = new CloseClickListener2(this, adView);
		relLayout.setOnClickListener(clickListener);
		addView(relLayout);
		}
	}

}
