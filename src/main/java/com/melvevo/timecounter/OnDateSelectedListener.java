package com.melvevo.timecounter;

import java.util.Date;

/**
 * DatePickerFragment casts its hosting activity to this in onAttach.
 */
public abstract interface OnDateSelectedListener
{
  public abstract void onDateSelected(Date paramDate);
}
