/*
 * Focus handler that opens the configuration activity's date picker when the view gains focus.
 * Losing focus does nothing.
 */
package com.melvevo.timecounter;

import android.view.View;

class DateFocusChangeListener
  implements View.OnFocusChangeListener
{
  final TimeCounterWidgetConfigureActivity activity;
  
  DateFocusChangeListener(TimeCounterWidgetConfigureActivity paramTimeCounterWidgetConfigureActivity)
  {
    this.activity = paramTimeCounterWidgetConfigureActivity;
  }
  
  @Override
  public void onFocusChange(View paramView, boolean paramBoolean)
  {
    if (paramBoolean) {
      this.activity.showDatePickerDialog(paramView);
    }
  }
}
