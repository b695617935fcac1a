/*
 * Preference click handler that calls the settings activity's onRateClick with the application
 * context and returns true, marking the click as handled.
 */
package com.melvevo.timecounter;

import android.preference.Preference;

class RateClickListener
  implements Preference.OnPreferenceClickListener
{
  final SettingsActivity activity;
  
  RateClickListener(SettingsActivity paramSettingsActivity)
  {
    this.activity = paramSettingsActivity;
  }
  
  @Override
  public boolean onPreferenceClick(Preference paramPreference)
  {
    this.activity.onRateClick(this.activity.getApplicationContext());
    return true;
  }
}
