package com.melvevo.timecounter;

import android.view.View;

/**
 * Opens the units dialog of the configure activity when its view is clicked.
 */
class FirstOptionClickListener implements View.OnClickListener {

	final TimeCounterWidgetConfigureActivity activity;
	
	FirstOptionClickListener(TimeCounterWidgetConfigureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showUnitsDialog();		
	}

}
