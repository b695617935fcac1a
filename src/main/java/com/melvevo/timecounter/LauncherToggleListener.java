/*
 * Preference change handler that enables or disables the MainActivity component when the
 * "pref_launcher" switch changes.
 */
package com.melvevo.timecounter;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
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
      // For this key the new value arrives as a Boolean. Changes to any other key skip this block
      // but are still accepted.
      boolean bool = ((Boolean)paramObject).booleanValue();
      Context localContext = paramPreference.getContext();
      // shows or hides the launcher entry
      if (bool) {
        // DONT_KILL_APP keeps the running process alive while the component state changes.
        localContext.getPackageManager().setComponentEnabledSetting(new ComponentName(localContext, MainActivity.class), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
      } else {
        localContext.getPackageManager().setComponentEnabledSetting(new ComponentName(localContext, MainActivity.class), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
      }
      // The same long warning toast is shown after either change.
      Toast.makeText(localContext, R.string.pref_launcher_warning, Toast.LENGTH_LONG).show();
    }
    // Returning true lets the preference store the new value in every case.
    return true;
  }
}
