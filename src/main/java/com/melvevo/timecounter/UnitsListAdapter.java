/*
 * Feeds the configure activity's single-choice units list with one row per entry of
 * activity.unitTitles, and reads activity.unitValues at the same position. A row is checked when
 * the widget's stored units equal its value.
 */
package com.melvevo.timecounter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

public class UnitsListAdapter extends BaseAdapter {

	private Context context;
	final TimeCounterWidgetConfigureActivity activity;

	public UnitsListAdapter(TimeCounterWidgetConfigureActivity act,
			Context context) {
		activity = act;
		this.context = context;
	}

	@Override
	public int getCount() {
		return activity.unitTitles.length;
	}

	@Override
	public Object getItem(int pos) {
		// Items are just their positions, so a listener gets the index rather than the units
		// value.
		return pos;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View view, ViewGroup list) {
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(android.R.layout.select_dialog_singlechoice,
					list, false);
		}
		
		if (view != null) {
			CheckedTextView row = (CheckedTextView) view.findViewById(android.R.id.text1);
			// getUnits stores and returns the default units when none is saved, so this comparison
			// never meets null.
			if ( TimeCounterUtils.getUnits(context, activity.appWidgetId).equals(activity.unitValues[pos])) {
				row.setChecked(true);
			}
			else {
				row.setChecked(false);
			}
			row.setText(activity.unitTitles[pos]);
		}
		return view;
	}
}
