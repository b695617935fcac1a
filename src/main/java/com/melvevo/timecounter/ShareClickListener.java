/*
 * Preference click handler that calls the settings activity's onShareClick with the application
 * context and returns true, marking the click as handled.
 */
package com.melvevo.timecounter;

import android.preference.Preference;

class ShareClickListener
  implements Preference.OnPreferenceClickListener
{
  final SettingsActivity activity;
  
  ShareClickListener(SettingsActivity paramSettingsActivity)
  {
    this.activity = paramSettingsActivity;
  }
  
  @Override
  public boolean onPreferenceClick(Preference paramPreference)
  {
    this.activity.onShareClick(this.activity.getApplicationContext());
    return true;
  }
}
