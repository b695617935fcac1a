package com.melvevo.timecounter;

import android.os.Bundle;

public class MainActivity
  extends com.b.a.a.a_2
{
  @Override
  public void a(Bundle paramBundle)
  {
    a();
    // Same three pages as HelpActivity, in the same order.
    a(com.b.a.a.e.a(getString(R.string.help1_header), getString(R.string.help1_desc), R.drawable.help1, getApplicationContext().getResources().getColor(R.color.help_color1)));
    a(com.b.a.a.e.a(getString(R.string.help2_header), getString(R.string.help2_desc), R.drawable.widget_preview, getApplicationContext().getResources().getColor(R.color.help_color2)));
    a(com.b.a.a.e.a(getString(R.string.help3_header), getString(R.string.help3_desc), R.drawable.help3, getApplicationContext().getResources().getColor(R.color.help_color3)));
  }
  
  @Override
  public void b()
  {
    // Closes the activity.
    finish();
  }
}
