/*
 * Item handler for the font list dialog. It saves the font value at the clicked position for the
 * activity's widget, applies that value to the preview texts, and dismisses the dialog if it is
 * still showing.
 */
package com.melvevo.timecounter;

import android.view.View;
import android.widget.AdapterView;

class FontItemClickListener
  implements AdapterView.OnItemClickListener
{
  final TimeCounterWidgetConfigureActivity activity;
  final String[] fontValues;
  
  FontItemClickListener(TimeCounterWidgetConfigureActivity paramTimeCounterWidgetConfigureActivity, String[] paramArrayOfString)
  {
    this.activity = paramTimeCounterWidgetConfigureActivity;
    this.fontValues = paramArrayOfString;
  }
  
  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // paramInt indexes fontValues, so the list rows must have the same order as the array given to
    // the constructor.
    TimeCounterUtils.setFont(this.activity, this.activity.appWidgetId, this.fontValues[paramInt]);
    this.activity.applyFonts(this.fontValues[paramInt]);
    if (this.activity.fontsDialog.isShowing()) {
      this.activity.fontsDialog.dismiss();
    }
  }
}
