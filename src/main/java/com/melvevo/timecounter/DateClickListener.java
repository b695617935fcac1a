/*
 * Click handler that opens the configuration activity's date picker by passing the clicked view to
 * showDatePickerDialog.
 */
package com.melvevo.timecounter;

import android.view.View;

class DateClickListener
  implements View.OnClickListener
{
  final TimeCounterWidgetConfigureActivity activity;
  
  DateClickListener(TimeCounterWidgetConfigureActivity paramTimeCounterWidgetConfigureActivity)
  {
    this.activity = paramTimeCounterWidgetConfigureActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.activity.showDatePickerDialog(paramView);
  }
}
