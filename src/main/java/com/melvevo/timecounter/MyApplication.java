package com.melvevo.timecounter;

import android.app.Application;

public class MyApplication
  extends Application
{
  @Override
  public void onCreate()
  {
    // Runs once per process, before any activity or widget broadcast is handled.
    super.onCreate();
    a.a.a.a.f.a(this, new com.a.a.a_2());
  }
}
