/*
 * A click listener that ignores which view was clicked and calls showUnitsDialog on its activity,
 * so one instance can serve several views.
 */
package com.melvevo.timecounter;

import android.view.View;

/**
 * Opens the units dialog of the configure activity when its view is clicked.
 */
class UnitsRowClickListener implements View.OnClickListener {

	final TimeCounterWidgetConfigureActivity activity;
	
	UnitsRowClickListener(TimeCounterWidgetConfigureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showUnitsDialog();		
	}

}
