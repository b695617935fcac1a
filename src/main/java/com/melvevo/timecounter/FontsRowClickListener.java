/*
 * A click listener that ignores which view was clicked and calls showFontsDialog on its activity,
 * so one instance can serve several views.
 */
package com.melvevo.timecounter;

import android.view.View;

/**
 * Opens the fonts dialog of the configure activity when its view is clicked.
 */
class FontsRowClickListener implements View.OnClickListener {

	final TimeCounterWidgetConfigureActivity activity;
	
	FontsRowClickListener(TimeCounterWidgetConfigureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showFontsDialog();	
	}

}
