/*
 * Feeds the configure activity's single-choice font list with one row per entry of
 * activity.fontTitles, and reads activity.fontValues at the same position, so fontValues must be
 * at least as long. A row is checked when the widget's stored font equals its value, and its title
 * is drawn in that font.
 */
package com.melvevo.timecounter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

public class FontListAdapter extends BaseAdapter {

	private Context context;
	final TimeCounterWidgetConfigureActivity activity;

	public FontListAdapter(TimeCounterWidgetConfigureActivity act, Context context) {
		activity = act;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return activity.fontTitles.length;
	}

	@Override
	public Object getItem(int pos) {
		// Items are just their positions, so a listener gets the index rather than the font value.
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
			// getFont stores the default font when none is saved, so drawing the list can write
			// preferences.
			if ( TimeCounterUtils.getFont(context, activity.appWidgetId).equals(activity.fontValues[pos])) {
				row.setChecked(true);
			}
			else {
				row.setChecked(false);
			}
			// The asset path is the part of the value before the first ";". A value without one is
			// used whole.
			String path = activity.fontValues[pos].split(";")[0];
			Typeface typeface = Typeface.createFromAsset(context.getAssets(), path);
			row.setTypeface(typeface);
			row.setText(activity.fontTitles[pos]);
		}
		return view;
	}
}
