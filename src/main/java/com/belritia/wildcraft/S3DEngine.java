package com.belritia.wildcraft;

import android.app.Application;

import com.appsflyer.AppsFlyerLib;

/**
 * The application named in the manifest; Bridge reaches it through app.
 */
public class S3DEngine extends Application {

    public static S3DEngine app;

    @Override
    public void onCreate()
    {
        super.onCreate();
        app = this;
    }

    public void launchAppsFlyer()
    {
        AppsFlyerLib.getInstance().startTracking(this, "YOUR_APPSFLYER_DEV_KEY");
    }
}
