/*
 * Application that picks its startup routine from the process it runs in, BrowserStartup for the
 * browser process and MiniStartup otherwise, then initializes it. getResources builds a
 * LocalizedResources wrapper once, on first use, and returns it from then on.
 */
package com.opera.android;

import android.app.Application;
import android.content.res.Resources;

import com.opera.android.utilities.ProcessInfoProvider;

import unnamed.AppInitializer;
import unnamed.BrowserStartup;
import unnamed.LocalizedResources;
import unnamed.MiniAppComponentFactory;
import unnamed.MiniStartup;

public class OperaMiniApplication extends Application
{

    private AppInitializer bootstrap;
    private Resources wrappedResources;
    private final Object resourcesLock;


    @Override
    public void onCreate()
    {
        super.onCreate();
        MiniAppComponentFactory factory = new MiniAppComponentFactory(this, this);
        if(ProcessInfoProvider.isBrowserProcess())
            bootstrap = new BrowserStartup(getApplicationContext(), factory);
        else
            bootstrap = new MiniStartup(getApplicationContext(), factory);
        bootstrap.initialize();
    }

    @Override
    public Resources getResources()
    {
        // The lock makes concurrent first calls share a single wrapper.
        synchronized(resourcesLock)
        {
            if(wrappedResources == null)
                wrappedResources = new LocalizedResources(super.getResources());
        }
        return wrappedResources;
    }


    public OperaMiniApplication()
    {
        wrappedResources = null;
        // The lock is created in the constructor, before onCreate or any later getResources call
        // on the instance.
        resourcesLock = new Object();
    }
}
