package com.melvevo.timecounter;

import android.view.View;

class BackgroundColorClickListener implements View.OnClickListener {

	final TimeCounterWidgetConfigureActivity activity;
	
	BackgroundColorClickListener(TimeCounterWidgetConfigureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The prefix equals BACKGROUND_COLOR_PREF_KEY; among these listeners only the background
		// passes true as third argument.
		activity.showColorPicker("appwidget_background_color_", R.string.background_label, true, false);	
		
	}

}
