package com.melvevo.timecounter;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.Calendar;

class SaveWidgetClickListener implements View.OnClickListener {

	final TimeCounterWidgetConfigureActivity activity;

	SaveWidgetClickListener(TimeCounterWidgetConfigureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Context context = activity;

		// When the button is clicked, store the string locally
		String widgetText = activity.eventEditText.getText().toString();

		// It is the responsibility of the configuration activity to update the
		// AppWidget
		// This stores the title and the date in the preferences
		TimeCounterUtils.setTitle(context, activity.appWidgetId, widgetText);
		// Both values are saved before the broadcast below so the update already reads them;
		// apply() changes the in-memory preferences at once.
		TimeCounterUtils.setDate(context, activity.appWidgetId, activity.date);

		// Update the main widget
		Intent intent = new Intent(context, TimeCounterWidget.class);
		intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
				activity.appWidgetId);
		context.sendBroadcast(intent);

		// The URI holds only the widget id. Intents that differ only in extras match the same
		// PendingIntent, so this data keeps each widget's alarm separate.
		Uri.Builder builder = new Uri.Builder();
		builder.appendPath("" + activity.appWidgetId);
		Uri uri = builder.build();
		// Creo el intent repetitivo para actualizar solo este widget
		Intent intentOnce = new Intent(context, TimeCounterWidget.class);
		intentOnce.setAction("com.melvevo.timecounter.UPDATE_ONE_WIDGET");
		intentOnce.setData(uri);
		TimeCounterWidget.setUri(activity.appWidgetId, uri);

		// Update the widget
		intentOnce.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
				activity.appWidgetId);
		// FLAG_UPDATE_CURRENT reuses a matching PendingIntent and replaces its extras, so saving
		// the same widget again does not add a second alarm target.
		PendingIntent pendingUpdate = PendingIntent.getBroadcast(
				activity, 0, intentOnce,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// Clearing seconds, minutes, hour and AM_PM gives today's midnight; adding a day makes the
		// first run the start of the next day, e.g. a save at 15:20 on the 3rd first fires at
		// 00:00 on the 4th.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// Empezar al dia siguiente
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.HOUR, 0);
		calendar.set(Calendar.AM_PM, 0);
		calendar.add(Calendar.DATE, 1);
		// Configurar la alarma
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// RTC_WAKEUP fires even if the device sleeps, and INTERVAL_DAY repeats it daily so day
		// counts roll over.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
				calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
				pendingUpdate);

		// Make sure we pass back the original appWidgetId
		Intent resultValue = new Intent();
		// The widget host only keeps the new widget when RESULT_OK comes back with the same
		// appWidgetId.
		resultValue
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, activity.appWidgetId);
		activity.setResult(Activity.RESULT_OK, resultValue);
		activity.finish();

	}

}
