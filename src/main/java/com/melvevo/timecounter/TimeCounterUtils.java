/*
 * Keeps each widget's settings in one SharedPreferences file, keyed by a prefix constant plus the
 * widget id, and turns the stored event date into the counter text. getCounterText uses the stored
 * units to choose between a day count, a week count, a years-months-weeks-days period and the
 * plain long date. Each count is measured between today's midnight and the event date, with "-" in
 * front when the event lies ahead. The units and font getters write their default back when
 * nothing is stored, while the date getter falls back to the current time without storing it.
 * createTextBitmap draws a string into a bitmap sized from a dp text size.
 */
package com.melvevo.timecounter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.util.TypedValue;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Period;
import org.joda.time.Weeks;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

import java.util.Calendar;
import java.util.Date;

public class TimeCounterUtils {
	
	/**
	 * Multiplies dp by the display density through TypedValue, then truncates. For example, 10.5
	 * dp at density 2.0 gives 21 px, and at density 1.5 gives 15 px (15.75 truncated).
	 */
	public static int dpToPx(Context context, float dp) {
		Resources r = context.getResources();
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, r.getDisplayMetrics());
		return px;
	}

	public static Bitmap createTextBitmap(Context context, String text,
			int color, Typeface typeface, float size) {

		int pixelTextSize = TimeCounterUtils.dpToPx(context, size);
		// Padding is one ninth of the pixel size by integer division, so 18 px gives 2 px and any
		// size under 9 px gives no padding.
		int padding = pixelTextSize / 9;

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		if (typeface != null) paint.setTypeface(typeface);
		paint.setColor(color);
		paint.setTextSize(pixelTextSize);

		// Width is the measured text plus padding on both sides. Height is the pixel size divided
		// by 0.75, so 18 px gives 24 px.
		float textBoxWidth = paint.measureText(text) + 2 * padding;
		double textBoxHeight = pixelTextSize / 0.75;

		// Both sizes are truncated to int, and Bitmap.createBitmap rejects a width or height of
		// zero, which empty text with a size under 9 px would produce.
		Bitmap b = Bitmap.createBitmap((int) textBoxWidth,
				(int) textBoxHeight, Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(b);
		// Drawing at x = padding with the baseline at y = pixel size leaves the extra quarter of
		// height below the baseline for descenders.
		canvas.drawText(text, padding, pixelTextSize, paint);

		return b;
	}
	
	/**
	 * Devuelve el texto que mostrara el contador
	 */
	public static String getCounterText(Context context, int appWidgetId) {
		// Obtengo la unidad
		String units = TimeCounterUtils.getUnits(context, appWidgetId);
		// Comprobar unidad
		if (context.getString(R.string.value_days).equals(units)) {
			return getDaysText(context, appWidgetId);
		} else if (context.getString(R.string.value_weeks).equals(
				units)) {
			return getWeeksText(context, appWidgetId);
		} else if (context.getString(R.string.value_complete)
				.equals(units)) {
			return getCompleteText(context, appWidgetId);
		} else {
			// Any units value that matches none of the three resource strings shows the event date
			// itself, in the long format.
			Date date = new Date(TimeCounterUtils.getDateMillis(
					context, appWidgetId));
			return formatDate(context, date);
		}
	}
	
	/**
	 * Formatear fecha
	 */
	public static String formatDate(Context context, Date date) {
		// The format follows the context's locale and the user's long date setting.
		java.text.DateFormat dateFormat = DateFormat.getLongDateFormat(context);
		return dateFormat.format(date);
	}
	
	
	/**
	 * Every widget's settings share this one file. Each key is a prefix below followed by the
	 * widget id, so TITLE_PREF_KEY with id 7 gives "appwidget_title_7".
	 */
	final static String PREFERENCES_FILE = "com.example.timecounter.TimeCounterWidget";

	// Keys for saving preferences
	final static String TEXT_COLOR_PREF_KEY = "appwidget_text_color_";
	/**
	 * These three color prefixes are the only ones getPrefColor recognizes.
	 */
	final static String BACKGROUND_COLOR_PREF_KEY = "appwidget_background_color_";
	final static String DATE_COLOR_PREF_KEY = "appwidget_date_color_";
	final static String TITLE_PREF_KEY = "appwidget_title_";
	final static String DATE_PREF_KEY = "appwidget_date_";
	final static String UNITS_PREF_KEY = "appwidget_units_";
	final static String FONT_PREF_KEY = "appwidget_font_";

	/**
	 * Save the date in milliseconds of the date selected by the user
	 */
	static void setDate(Context context, int appWidgetId, long date) {
		// Mode 0 is private mode. apply updates the in-memory values at once and writes to disk in
		// the background, so a read right after already sees the new value.
		SharedPreferences.Editor prefs = context.getSharedPreferences(
				PREFERENCES_FILE, 0).edit();
		prefs.putLong(DATE_PREF_KEY + appWidgetId, date);
		prefs.apply();
	}

	/**
	 * Save the units selected by the user
	 */
	static void setUnits(Context context, int appWidgetId, String units) {
		savePrefString(context, appWidgetId, UNITS_PREF_KEY, units);
	}

	/**
	 * Save an integer in Shared Preferences
	 */
	static void savePrefInt(Context context, int appWidgetId, String prefName,
			int int_value) {
		SharedPreferences.Editor prefs = context.getSharedPreferences(
				PREFERENCES_FILE, 0).edit();
		// The key is prefName plus the id, so getPrefColor finds a saved color only when prefName
		// is exactly one of the color prefix constants.
		prefs.putInt(prefName + appWidgetId, int_value);
		prefs.apply();
	}

	/**
	 * Save a string in Shared Preferences
	 */
	static void savePrefString(Context context, int appWidgetId,
			String prefName, String value) {
		SharedPreferences.Editor prefs = context.getSharedPreferences(
				PREFERENCES_FILE, 0).edit();
		prefs.putString(prefName + appWidgetId, value);
		prefs.apply();
	}

	/**
	 * Read a string from Shared Preferences
	 * 
	 * @return value, or null if it is not stored
	 */
	static String getPrefString(Context context, int appWidgetId, String prefName) {
		SharedPreferences prefs = context.getSharedPreferences(PREFERENCES_FILE, 0);
		// The null default lets getUnits and getFont tell a missing value from a stored one.
		String value = prefs.getString(prefName + appWidgetId, null);
		return value;
	}

	/**
	 * Read a color from Shared Preferences, falling back to the default color
	 * of that key
	 */
	static int getPrefColor(Context context, int appWidgetId, String prefName) {
		// Returns 0 for any prefName other than the three color keys. Each known key falls back to
		// its own color resource when nothing is stored.
		int color = 0;
		SharedPreferences prefs = context.getSharedPreferences(PREFERENCES_FILE,
				0);
		if (prefName.equals(BACKGROUND_COLOR_PREF_KEY)) {
			color = prefs.getInt(prefName + appWidgetId,
					context.getResources().getColor(R.color.default_background_color));
		} else if (prefName.equals(TEXT_COLOR_PREF_KEY)) {
			color = prefs.getInt(prefName + appWidgetId,
					context.getResources().getColor(R.color.default_text_color));
		}

		else if (prefName.equals(DATE_COLOR_PREF_KEY)) {
			color = prefs.getInt(prefName + appWidgetId,
					context.getResources().getColor(R.color.default_date_color));
		}

		return color;
	}

	/**
	 * Remove a preference
	 */
	static void removePref(Context context, int appWidgetId, String prefName) {
		SharedPreferences.Editor prefs = context.getSharedPreferences(
				PREFERENCES_FILE, 0).edit();
		// Unlike the save methods, this puts "appwidget_" in front of the key, so prefName must be
		// the prefix without it: "title_" with id 7 removes "appwidget_title_7".
		prefs.remove("appwidget_" + prefName + appWidgetId);
		prefs.apply();
	}

	/**
	 * Get widget title
	 */
	public static String getTitle(Context context, int appWidgetId) {
		return readTitle(context, appWidgetId);
	}
	
	/**
	 * Leer titulo de las preferencias
	 */
	static String readTitle(Context context, int appWidgetId) {
		SharedPreferences prefs = context.getSharedPreferences(PREFERENCES_FILE, 0);
		// A missing title reads as an empty string rather than null.
		String titleValue = prefs.getString(TITLE_PREF_KEY + appWidgetId, "");
		return titleValue;
	}

	/**
	 * Save widget title
	 */
	static void setTitle(Context context, int appWidgetId, String titleValue) {
		SharedPreferences.Editor prefs = context.getSharedPreferences(
				PREFERENCES_FILE, 0).edit();
		prefs.putString(TITLE_PREF_KEY + appWidgetId, titleValue);
		prefs.apply();
	}

	/**
	 * Leer unidad establecida
	 */
	static String getUnits(Context context, int appWidgetId) {
		// Averiguar unidad elegida
		String units = getPrefString(context, appWidgetId, UNITS_PREF_KEY);
		// On first read the default units resource is saved, so later reads and the units list see
		// the same stored value.
		if (units == null) {
			// Aun no hay unidad guardada para este widget
			units = context.getResources().getString(R.string.default_units);
			setUnits(context, appWidgetId, units);
		}
		return units;
	}

	/**
	 * Leer fecha de las preferencias
	 */
	static long getDateMillis(Context context, int appWidgetId) {
		SharedPreferences prefs = context.getSharedPreferences(PREFERENCES_FILE,
				0);
		// With no stored date, the current time is returned without being saved, so an unsaved
		// widget counts from the moment of each call.
		long dateValue = prefs.getLong(DATE_PREF_KEY + appWidgetId,
				new Date().getTime());
		return dateValue;
	}

	/**
	 * Get the font of the widget, storing the default one if none is set
	 */
	static String getFont(Context context, int appWidgetId) {
		String font = getPrefString(context, appWidgetId, FONT_PREF_KEY);
		// As with units, the default font resource is saved on first read, so the font list finds
		// it stored.
		if (font == null) {
			font = context.getResources().getString(R.string.default_font);
			setFont(context, appWidgetId, font);
		}
		return font;
	}

	static void setFont(Context context, int appWidgetId, String font) {
		savePrefString(context, appWidgetId, FONT_PREF_KEY, font);
	}
	
	/**
	 * Texto con los dias transcurridos 
	 */
	public static String getDaysText(Context context, int appWidgetId) {
		long dateMillis = TimeCounterUtils.getDateMillis(context, appWidgetId);
		Date eventDate = new Date(dateMillis);
		// This is midnight of the current day in the default time zone. Against it, an event later
		// today counts as ahead, yet its day count is still 0.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		Date today = calendar.getTime();
		String sign = "";
		int days = 0;
		// A future event is counted from today to the event and marked with "-"; a past one is
		// counted the other way, so days is never negative. Counting local dates, an event three
		// days ahead at noon gives "-3" with the plural resource, and yesterday evening gives 1
		// with the singular resource.
		if (eventDate.after(today)) {
			days = Days.daysBetween(new DateTime(today).toLocalDate(), new DateTime(
					eventDate).toLocalDate()).getDays();
			sign = "-";
		} else {
			days = Days.daysBetween(new DateTime(eventDate).toLocalDate(), new DateTime(
					today).toLocalDate()).getDays();
		}

		String text = "" + days + " ";
		if (days == 1) {
			text = text + context.getString(R.string.day);
		} else {
			text = text + context.getString(R.string.days);
		}
		// Zero days replaces the whole text with the today resource and drops the sign.
		if (days == 0) {
			text = context.getString(R.string.today);
			sign = "";
		}
		// Poner string correspondiente
		return sign + text;
	}
	
	
	/**
	 * Texto con las semanas transcurridas 
	 */
	public static String getWeeksText(Context context, int appWidgetId) {
		long dateMillis = TimeCounterUtils.getDateMillis(context, appWidgetId);
		Date eventDate = new Date(dateMillis);
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		Date today = calendar.getTime();

		String sign = "";
		int weeks = 0;
		// Weeks.weeksBetween counts whole weeks and drops the remainder. So 13 days gives 1, and 6
		// days ahead gives 0, which becomes the this_week text with no sign.
		if (eventDate.after(today)) {
			weeks = Weeks.weeksBetween(new DateTime(today).toLocalDate(), new DateTime(
					eventDate).toLocalDate()).getWeeks();
			sign = "-";
		} else {
			weeks = Weeks.weeksBetween(new DateTime(eventDate).toLocalDate(), new DateTime(
					today).toLocalDate()).getWeeks();
		}

		String text = "" + weeks + " ";
		if (weeks == 1) {
			text = text + context.getString(R.string.week);
		} else {
			text = text + context.getString(R.string.weeks);
		}
		if (weeks == 0) {
			text = context.getString(R.string.this_week);
			sign = "";
		}

		// Poner string correspondiente
		return sign + text;
	}
	
	
	/**
	 * Texto con los años, meses, semanas y días transcurridos 
	 */
	public static String getCompleteText(Context context, int appWidgetId) {
		// Each unit prints its count with the singular suffix when it is 1 and the plural one
		// otherwise. By Joda's default, zero fields are skipped and separators appear only between
		// printed fields; the days field prints as zero only when every field is zero.
		PeriodFormatterBuilder builder = new PeriodFormatterBuilder();
		builder.appendYears()
		.appendSuffix(" " + context.getString(R.string.year), " " + context.getString(R.string.years));
		builder.appendSeparator(" ");
		builder.appendMonths()
		.appendSuffix(" " + context.getString(R.string.month), " " + context.getString(R.string.months));
		builder.appendSeparator(" ");
		builder.appendWeeks()
		.appendSuffix(" "
				+ context.getString(R.string.week), " " + context.getString(R.string.weeks));
		builder.appendSeparator(" ");
		builder.appendDays().appendSuffix(" "
				+ context.getString(R.string.day), " " + context.getString(R.string.days));

		PeriodFormatter formatter = builder.toFormatter();
	
		long dateMillis = TimeCounterUtils.getDateMillis(context, appWidgetId);
		Date eventDate = new Date(dateMillis);
		
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		Date today = calendar.getTime();

		long todayMills = today.getTime();
		String text = "";
		String sign = "";
		if (eventDate.after(today)) {
			// A Period between local dates uses the standard type, which includes weeks. So an
			// event 1 year, 2 months and 10 days away prints as 1 year, 2 months, 1 week and 3
			// days with the resource suffixes.
			text = (formatter.print(new Period(new DateTime(todayMills).toLocalDate(), new DateTime(dateMillis).toLocalDate())));
			sign = "-";

		} else {
			text = (formatter.print(new Period(new DateTime(dateMillis).toLocalDate(), new DateTime(todayMills).toLocalDate())));
		}
		// Because zero fields are skipped, the text starts with "0" only when the whole period is
		// zero, meaning the event is today. It then shows the today resource without a sign.
		if (text.startsWith("0")) {
			text = context.getString(R.string.today);
			sign = "";
		}
		// Poner string correspondiente
		return sign + text;
	}
	
}
