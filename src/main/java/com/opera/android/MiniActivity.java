/*
 * Configures the browser activity with concrete settings and image factories and a
 * StartupEventHandler that listens on the EventBus for the activity's lifetime. It also wraps the
 * base context, serves resources from the application, and falls back to a second view factory
 * when normal inflation returns no view.
 */
package com.opera.android;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import unnamed.AppContextWrapper;
import unnamed.BrowserActivity;
import unnamed.EventBus;
import unnamed.ImageFactory;
import unnamed.LocalizerViewFactory;
import unnamed.NativeCacheFactory;
import unnamed.NetworkSettingsFragment;
import unnamed.SettingsFragment;
import unnamed.StartupEventHandler;

public class MiniActivity extends BrowserActivity {
    private final StartupEventHandler lifecycleListener = new StartupEventHandler(this, (byte) 0);
    private final LocalizerViewFactory fallbackViewInflater = new LocalizerViewFactory();

    @Override
    protected final SettingsFragment createSettingsFragment() {
        return new NetworkSettingsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate and removed in onDestroy before super, so the listener
        // only receives events while the activity is alive.
        EventBus.register(this.lifecycleListener);
    }

    @Override
    public void onDestroy() {
        EventBus.unregister(this.lifecycleListener);
        super.onDestroy();
    }

    @Override
    protected final ImageFactory createImageFactory() {
        return new NativeCacheFactory();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        View view = super.onCreateView(name, context, attrs);
        // Only names that the default inflation path returns null for reach the
        // LocalizerViewFactory.
        return view == null ? this.fallbackViewInflater.onCreateView(name, context, attrs) : view;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(new AppContextWrapper(base));
    }

    @Override
    public Resources getResources() {
        // Resources come from the application context rather than from the wrapped activity
        // context.
        return getApplicationContext().getResources();
    }
}
