/*
 * Application subclass that starts Fabric with the Crashlytics kit when the application object is
 * created.
 */
package com.melvevo.timecounter;

import android.app.Application;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class MyApplication
  extends Application
{
  @Override
  public void onCreate()
  {
    super.onCreate();
    Fabric.with(this, new Crashlytics());
  }
}
