package com.melvevo.timecounter;

import android.view.View;

class DateColorClickListener implements View.OnClickListener {

	final TimeCounterWidgetConfigureActivity activity;
	
	DateColorClickListener(TimeCounterWidgetConfigureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The prefix equals TimeCounterUtils.DATE_COLOR_PREF_KEY, one of the keys getPrefColor
		// recognises.
		activity.showColorPicker("appwidget_date_color_", R.string.color_2, false, false);	
	}

}
