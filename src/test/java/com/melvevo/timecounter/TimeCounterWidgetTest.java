/*
 * These tests cover the widget lifecycle end to end. The configure screen's save stores the
 * settings, broadcasts an update to TimeCounterWidget, schedules a daily alarm and returns the
 * widget id. The alarm or a system update then draws the widget's views. Deleting a widget cancels
 * its alarm and removes its preference keys. Widgets are bound through the shadow AppWidgetManager
 * first, so getViewFor has a view to inspect.
 */
package com.melvevo.timecounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TimeCounterWidgetTest {

	private static final int WIDGET = 7;
	private static final int OTHER_WIDGET = 8;
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * The shadow is kept in a field, so every test reads the alarms scheduled through this same
	 * AlarmManager service.
	 */
	private final ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
	/**
	 * 5 × INTERVAL_DAY (86,400,000 ms) puts the event 432,000,000 ms before the test instance was
	 * created.
	 */
	private final long eventMillis = System.currentTimeMillis() - 5 * AlarmManager.INTERVAL_DAY;

	private final ComponentName provider = new ComponentName(context, TimeCounterWidget.class);

	/** Binds the widget as the launcher does, so that it has a view. */
	private void bind(int widgetId) {
		shadowOf(AppWidgetManager.getInstance(context)).bindAppWidgetId(widgetId, provider);
	}

	/** Sets a title and a date on the configure screen of a new widget and presses save. */
	private Activity save(int widgetId) {
		bind(widgetId);
		TimeCounterWidgetConfigureActivity screen = Robolectric.buildActivity(TimeCounterWidgetConfigureActivity.class,
				new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)).setup().get();
		((EditText) screen.findViewById(R.id.event_edit_text)).setText("Our trip");
		// onDateSelected is called directly, skipping the picker dialog covered in
		// ConfigureActivityTest.
		screen.onDateSelected(new Date(eventMillis));
		// R.id.button is the save button; the idle lets the update broadcast and any other posted
		// work run.
		screen.findViewById(R.id.button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	private void broadcast(Intent intent) {
		context.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void assertDrawn(int widgetId) {
		View widget = shadowOf(AppWidgetManager.getInstance(context)).getViewFor(widgetId);
		for (int image : new int[] { R.id.appwidget_text1, R.id.appwidget_period_imageview }) {
			// The text and the period are drawn as bitmaps into ImageViews, so each must hold a
			// bitmap that is not null.
			assertNotNull(((BitmapDrawable) ((ImageView) widget.findViewById(image)).getDrawable()).getBitmap());
		}
		View layout = widget.findViewById(R.id.widget_layout);
		// No background colour was saved, so the drawn background must be the
		// default_background_color resource.
		assertEquals(context.getResources().getColor(R.color.default_background_color),
				((ColorDrawable) layout.getBackground()).getColor());
		// The click fires the layout's PendingIntent, which must open the configure screen for the
		// same widget id.
		layout.performClick();
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(TimeCounterWidgetConfigureActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(widgetId, opened.getIntExtra("appWidgetId", 0));
	}

	@Test
	public void saveStoresTheWidgetUpdatesItDailyAndReturnsIt() {
		Activity screen = save(WIDGET);
		assertEquals("Our trip", TimeCounterUtils.getTitle(context, WIDGET));
		assertEquals(eventMillis, TimeCounterUtils.getDateMillis(context, WIDGET));

		// Index 0 takes the update to be the first broadcast the application sent in this test.
		Intent update = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, update.getAction());
		assertEquals(provider, update.getComponent());
		assertEquals(WIDGET, update.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));

		ShadowAlarmManager.ScheduledAlarm daily = alarms.getNextScheduledAlarm();
		Calendar midnight = Calendar.getInstance();
		midnight.set(Calendar.HOUR_OF_DAY, 0);
		midnight.set(Calendar.MINUTE, 0);
		midnight.set(Calendar.SECOND, 0);
		// The expected trigger is the next local midnight, today at 00:00:00 plus one day; for
		// example, a run at 15:20 on the 3rd expects 00:00 on the 4th.
		midnight.add(Calendar.DATE, 1);
		assertEquals(AlarmManager.RTC_WAKEUP, daily.getType());
		// Both values are compared in whole seconds because the expected Calendar keeps the
		// current milliseconds.
		assertEquals(midnight.getTimeInMillis() / 1000, daily.getTriggerAtMs() / 1000);
		assertEquals(AlarmManager.INTERVAL_DAY, daily.getIntervalMs());
		Intent tick = shadowOf(daily.operation).getSavedIntent();
		// The alarm carries a custom action with the widget id as an extra, so it updates only
		// that widget.
		assertEquals("com.melvevo.timecounter.UPDATE_ONE_WIDGET", tick.getAction());
		assertEquals(WIDGET, tick.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));

		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		// Returning the id with RESULT_OK tells the host to keep the new widget.
		assertEquals(WIDGET, shadowOf(screen).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
	}

	@Test
	public void dailyAlarmAndSystemUpdateDrawTheWidget() throws PendingIntent.CanceledException {
		save(WIDGET);
		// send() fires the alarm's PendingIntent as the alarm would at midnight.
		alarms.getNextScheduledAlarm().operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		assertDrawn(WIDGET);

		bind(OTHER_WIDGET);
		// A system update names its widgets in EXTRA_APPWIDGET_IDS, an array, and OTHER_WIDGET
		// must draw through that path too.
		broadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
				.setComponent(provider)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { OTHER_WIDGET }));
		assertDrawn(OTHER_WIDGET);
	}

	@Test
	public void deletingAWidgetCancelsItsAlarmAndForgetsAllItsSettings() {
		// Both widgets get a full set of settings, so the checks can show that only WIDGET's are
		// removed.
		for (int widgetId : new int[] { WIDGET, OTHER_WIDGET }) {
			save(widgetId);
			TimeCounterUtils.getUnits(context, widgetId);
			TimeCounterUtils.getFont(context, widgetId);
			TimeCounterUtils.savePrefInt(context, widgetId, TimeCounterUtils.TEXT_COLOR_PREF_KEY, 1);
			TimeCounterUtils.savePrefInt(context, widgetId, TimeCounterUtils.DATE_COLOR_PREF_KEY, 2);
			TimeCounterUtils.savePrefInt(context, widgetId, TimeCounterUtils.BACKGROUND_COLOR_PREF_KEY, 3);
		}
		TimeCounterWidget.setUri(WIDGET, null); // the app's process restarted since the save
		broadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
				.setComponent(provider)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, WIDGET));

		// Every alarm still scheduled must belong to OTHER_WIDGET, which means WIDGET's alarm was
		// cancelled.
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			assertEquals(OTHER_WIDGET, shadowOf(alarm.operation).getSavedIntent()
					.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
		}
		Map<String, ?> settings = context.getSharedPreferences(TimeCounterUtils.PREFERENCES_FILE, 0).getAll();
		int others = 0;
		for (String key : settings.keySet()) {
			// Keys end in "_" plus the widget id, so "_7" matches only WIDGET's keys and never
			// OTHER_WIDGET's.
			assertFalse(key, key.endsWith("_" + WIDGET));
			if (key.endsWith("_" + OTHER_WIDGET)) others++;
		}
		// OTHER_WIDGET must keep all seven keys written for it above: the three colours set here
		// and the rest from the save and the calls before them.
		assertEquals(7, others);
	}
}
