/*
 * Splash layout that, once inflated, shows one of three arrangements chosen from app settings,
 * then resizes its button bar when the orientation check changes. In compact mode the button bar
 * is shown with both splash buttons disabled. Otherwise night mode gets the toolbar background,
 * header, selected tab and footer, and any other case shows the default content. onFinishInflate
 * must run before onCheckedChange, because onCheckedChange uses the button bar that
 * onFinishInflate stores.
 */
package com.opera.android;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

import com.opera.android.custom_views.OrientationLinearLayout;

import unnamed.AdFilter;
import unnamed.AppSettings;
import unnamed.BaseLayout;
import unnamed.CheckedChangeListener;
import unnamed.ViewIds;

public class SplashUI extends BaseLayout implements CheckedChangeListener {
    private OrientationLinearLayout orientationLayout;

    public SplashUI(Context context) {
        super(context);
    }

    public SplashUI(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        orientationLayout = (OrientationLinearLayout) findViewById(ViewIds.splashButtonBar);
        // Compact mode takes priority: when it is on, the night-mode settings are not consulted at
        // all.
        if (AppSettings.getInstance().isCompactMode()) {
            orientationLayout.findViewById(ViewIds.splashPrimaryButton).setEnabled(false);
            orientationLayout.findViewById(ViewIds.splashSecondaryButton).setEnabled(false);
            orientationLayout.setVisibility(View.VISIBLE);
        } else {
            if (AppSettings.getInstance().isNightMode()) {
                findViewById(ViewIds.splashRoot).setBackgroundResource(AdFilter.toolbarBackground);
                findViewById(ViewIds.splashHeader).setVisibility(View.VISIBLE);
                findViewById(ViewIds.splashTab).setSelected(true);
                findViewById(ViewIds.splashFooter).setVisibility(View.VISIBLE);
                // Without the ad filter, the about and support buttons and their divider are shown
                // but disabled.
                if (!AdFilter.isAvailable()) {
                    View aboutButton = findViewById(ViewIds.splashAboutButton);
                    aboutButton.setEnabled(false);
                    aboutButton.setVisibility(View.VISIBLE);
                    View supportButton = findViewById(ViewIds.splashSupportButton);
                    supportButton.setEnabled(false);
                    supportButton.setVisibility(View.VISIBLE);
                    findViewById(ViewIds.splashDivider).setVisibility(View.VISIBLE);
                }
            } else {
                findViewById(ViewIds.splashDefaultContent).setVisibility(View.VISIBLE);
            }
            // The content is shown in both non-compact branches; in compact mode only the button
            // bar is made visible.
            findViewById(ViewIds.splashContent).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onCheckedChange(boolean landscapeMode) {
        // The layout's own orientation handling runs first, then the height is written straight
        // into its layout params: tall in landscape and short in portrait, the reverse of
        // BottomNavigationBar.getBarHeight.
        orientationLayout.onCheckedChange(landscapeMode);
        Resources res = getResources();
        orientationLayout.getLayoutParams().height = landscapeMode
                ? res.getDimensionPixelSize(AdFilter.barHeightTall)
                : res.getDimensionPixelSize(AdFilter.barHeightShort);
    }
}
