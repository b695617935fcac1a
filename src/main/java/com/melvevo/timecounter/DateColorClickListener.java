/*
 * Opens the configure activity's color picker for the date color preference key, titled with the
 * color_2 string resource.
 */
package com.melvevo.timecounter;

import android.view.View;

class DateColorClickListener implements View.OnClickListener {

	final TimeCounterWidgetConfigureActivity activity;
	
	DateColorClickListener(TimeCounterWidgetConfigureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showColorPicker(TimeCounterUtils.DATE_COLOR_PREF_KEY, R.string.color_2, false, false);	
	}

}
