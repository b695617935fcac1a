package com.melvevo.timecounter;

import android.view.View;

class BackgroundColorClickListener implements View.OnClickListener {

	final TimeCounterWidgetConfigureActivity activity;
	
	BackgroundColorClickListener(TimeCounterWidgetConfigureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Among these listeners only the background passes true as third argument.
		activity.showColorPicker(TimeCounterUtils.BACKGROUND_COLOR_PREF_KEY, R.string.background_label, true, false);	
		
	}

}
