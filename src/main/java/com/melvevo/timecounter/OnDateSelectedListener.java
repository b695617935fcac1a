/*
 * Callback through which DatePickerFragment hands the chosen Date to its host activity.
 */
package com.melvevo.timecounter;

import java.util.Date;

public interface OnDateSelectedListener
{
  void onDateSelected(Date date);
}
