package com.melvevo.timecounter;

import android.view.View;

class TextColorClickListener implements View.OnClickListener {

	final TimeCounterWidgetConfigureActivity activity;
	
	TextColorClickListener(TimeCounterWidgetConfigureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The prefix equals TimeCounterUtils.TEXT_COLOR_PREF_KEY, one of the three keys
		// getPrefColor recognises.
		activity.showColorPicker("appwidget_text_color_", R.string.color_1, false, false);
		
		
	}

}
