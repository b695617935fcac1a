/*
 * Preference change handler that shows the new value as the summary. A list preference shows the
 * entry label for the value, a checkbox is left as it is, and any other preference shows the
 * value's string.
 */
package com.melvevo.timecounter;

import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;

final class SummaryUpdateListener
  implements Preference.OnPreferenceChangeListener
{
  @Override
  public boolean onPreferenceChange(Preference paramPreference, Object paramObject)
  {
    String str = paramObject.toString();
    if ((paramPreference instanceof ListPreference))
    {
      ListPreference localListPreference = (ListPreference)paramPreference;
      int i = localListPreference.findIndexOfValue(str);
      // A value not among the list's values gives index -1, which clears the summary.
      paramPreference.setSummary(i >= 0 ? localListPreference.getEntries()[i] : null);
    }
    else if (!(paramPreference instanceof CheckBoxPreference)) {
      paramPreference.setSummary(str);
    }
    return true;
  }
}
