package com.melvevo.timecounter;

import android.content.ComponentName;
import android.content.Context;
import android.preference.Preference;
import android.widget.Toast;

class LauncherToggleListener
  implements Preference.OnPreferenceChangeListener
{
  final SettingsActivity activity;
  
  LauncherToggleListener(SettingsActivity paramSettingsActivity)
  {
    this.activity = paramSettingsActivity;
  }
  
  @Override
  public boolean onPreferenceChange(Preference paramPreference, Object paramObject)
  {
    if ("pref_launcher".equals(paramPreference.getKey()))
    {
      // The checkbox's new value is a Boolean; true enables the MainActivity entry.
      boolean bool = ((Boolean)paramObject).booleanValue();
      Context localContext = paramPreference.getContext();
      // shows or hides the launcher entry
      if (bool) {
        // State 1 is COMPONENT_ENABLED_STATE_ENABLED; flag 1 is DONT_KILL_APP, so the process
        // keeps running.
        localContext.getPackageManager().setComponentEnabledSetting(new ComponentName(localContext, MainActivity.class), 1, 1);
      } else {
        // State 2 is COMPONENT_ENABLED_STATE_DISABLED, with the same DONT_KILL_APP flag.
        localContext.getPackageManager().setComponentEnabledSetting(new ComponentName(localContext, MainActivity.class), 2, 1);
      }
      // Duration 1 is LENGTH_LONG.
      Toast.makeText(localContext, R.string.pref_launcher_warning, 1).show();
    }
    // Always true, so the new value is stored even for other keys.
    return true;
  }
}
