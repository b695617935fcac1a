/*
 * Opens the configure activity's color picker for the text color preference key, titled with the
 * color_1 string resource.
 */
package com.melvevo.timecounter;

import android.view.View;

class TextColorClickListener implements View.OnClickListener {

	final TimeCounterWidgetConfigureActivity activity;
	
	TextColorClickListener(TimeCounterWidgetConfigureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showColorPicker(TimeCounterUtils.TEXT_COLOR_PREF_KEY, R.string.color_1, false, false);
		
		
	}

}
