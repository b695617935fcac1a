/*
 * Dialog fragment that shows a DatePickerDialog and reports the chosen day to its host activity.
 * onAttach requires the host to implement OnDateSelectedListener. onCreateDialog starts the picker
 * on the optional "default_date" millisecond argument, or on today. onDateSet forwards the picked
 * day at midnight, and only the first time it is called.
 */
package com.melvevo.timecounter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

public class DatePickerFragment
  extends DialogFragment
  implements DatePickerDialog.OnDateSetListener
{
  OnDateSelectedListener listener;
  Boolean dateSubmitted = false;
  
  @Override
  public void onAttach(Activity paramActivity)
  {
    super.onAttach(paramActivity);
    try
    {
      this.listener = ((OnDateSelectedListener)paramActivity);
      return;
    }
    catch (ClassCastException localClassCastException)
    {
      // A host without the interface fails here at attach time, with a message naming the host,
      // instead of failing later when a date is set.
      throw new ClassCastException(paramActivity.toString() + " must implement OnDateSelectedListener");
    }
  }
  
  @Override
  public Dialog onCreateDialog(Bundle paramBundle)
  {
    Calendar localCalendar = Calendar.getInstance();
    Bundle localBundle = getArguments();
    if (localBundle != null)
    {
      // getLong gives 0 for a missing key, so a bundle without "default_date" would start the
      // picker at the epoch.
      long l = localBundle.getLong("default_date");
      Date localDate = new Date(l);
      localCalendar.setTime(localDate);
    }
    // MONTH is 0-based, as DatePickerDialog expects.
    int year = localCalendar.get(Calendar.YEAR);
    int month = localCalendar.get(Calendar.MONTH);
    int day = localCalendar.get(Calendar.DAY_OF_MONTH);
    return new DatePickerDialog(getActivity(), this, year, month, day);
  }
  
  @Override
  public void onDateSet(DatePicker paramDatePicker, int year, int month, int dayOfMonth)
  {
    // only the first callback is forwarded to the listener
    if (!this.dateSubmitted)
    {
      Calendar localCalendar = Calendar.getInstance();
      // Hours, minutes and seconds are zeroed, but milliseconds keep whatever value getInstance
      // produced.
      localCalendar.set(year, month, dayOfMonth, 0, 0, 0);
      this.listener.onDateSelected(localCalendar.getTime());
      this.dateSubmitted = true;
    }
  }
}
