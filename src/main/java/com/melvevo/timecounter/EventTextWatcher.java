/*
 * A text watcher bound to one configure activity; only afterTextChanged acts, reading the
 * activity's eventPreview and appWidgetId fields, so every change, including a programmatic
 * setText, rewrites both the preview and the stored title.
 */
package com.melvevo.timecounter;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the typed title in the preview and saves it at once under the widget's id.
 */
class EventTextWatcher implements TextWatcher {

	final TimeCounterWidgetConfigureActivity activity;

	EventTextWatcher(TimeCounterWidgetConfigureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.eventPreview.setText(s.toString());
		// This runs after every change, so the stored title follows each keystroke rather than
		// only the final text.
		TimeCounterUtils.setTitle(activity, activity.appWidgetId, s.toString());
	}

}
