/*
 * Help screen built on the AppIntro library. init sets a fade transition and adds three slides.
 * Each slide is made from a header string, a description string, an image and a background color.
 * Pressing done only closes the activity.
 */
package com.melvevo.timecounter;

import android.os.Bundle;

import com.github.paolorotolo.appintro.AppIntro;
import com.github.paolorotolo.appintro.AppIntroFragment;

public class HelpActivity extends AppIntro
{
  @Override
  public void init(Bundle paramBundle)
  {
    setFadeAnimation();
    // Slides appear in the order they are added here.
    addSlide(AppIntroFragment.newInstance(getString(R.string.help1_header), getString(R.string.help1_desc), R.drawable.help1, getApplicationContext().getResources().getColor(R.color.help_color1)));
    addSlide(AppIntroFragment.newInstance(getString(R.string.help2_header), getString(R.string.help2_desc), R.drawable.widget_preview, getApplicationContext().getResources().getColor(R.color.help_color2)));
    addSlide(AppIntroFragment.newInstance(getString(R.string.help3_header), getString(R.string.help3_desc), R.drawable.help3, getApplicationContext().getResources().getColor(R.color.help_color3)));
  }
  
  @Override
  public void onDonePressed()
  {
    finish();
  }
}
