/*
 * Item handler for the units list dialog. It stores the unit value at the clicked position, shows
 * the matching title, refreshes the counter preview from the stored units, and dismisses the
 * dialog if it is showing.
 */
package com.melvevo.timecounter;

import android.view.View;
import android.widget.AdapterView;

class UnitsItemClickListener
  implements AdapterView.OnItemClickListener
{
  final TimeCounterWidgetConfigureActivity activity;
  
  UnitsItemClickListener(TimeCounterWidgetConfigureActivity paramTimeCounterWidgetConfigureActivity)
  {
    this.activity = paramTimeCounterWidgetConfigureActivity;
  }
  
  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The value is stored first because getCounterText below reads the saved units.
    TimeCounterUtils.setUnits(this.activity, this.activity.appWidgetId, this.activity.unitValues[paramInt]);
    this.activity.unitsDetail.setText(this.activity.unitTitles[paramInt]);
    this.activity.datePreview.setText(TimeCounterUtils.getCounterText(this.activity, this.activity.appWidgetId));
    if (this.activity.unitsDialog.isShowing()) {
      this.activity.unitsDialog.dismiss();
    }
  }
}
