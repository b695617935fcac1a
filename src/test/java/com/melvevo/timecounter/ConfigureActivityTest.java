/*
 * These Robolectric tests build TimeCounterWidgetConfigureActivity for widget 7 and use it as a
 * user would: typing a title, picking a date, choosing colours, units and fonts, and using the
 * options menu. Each test then checks both the on-screen previews and what TimeCounterUtils
 * stored. The click helper idles the main looper, so dialogs and fragment transactions posted by
 * the click have run before the assertions. Dialogs are found either through the fragment manager
 * (date picker, colour chooser) or as ShadowDialog's latest dialog (list dialogs, notices). Saved
 * state is seeded through the shared application context before open() is called.
 */
package com.melvevo.timecounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.view.menu.MenuBuilder;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.color.ColorChooserDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConfigureActivityTest {

	/**
	 * Any id works here; it is passed as the widget id extra and used as the key for every
	 * TimeCounterUtils read.
	 */
	private static final int WIDGET = 7;
	private final Context context = RuntimeEnvironment.getApplication();
	private TimeCounterWidgetConfigureActivity activity;

	private void open() {
		// setup() drives the activity through create, start and resume, so views and listeners
		// exist before a test touches them. "appWidgetId" is the value of
		// AppWidgetManager.EXTRA_APPWIDGET_ID.
		activity = Robolectric.buildActivity(TimeCounterWidgetConfigureActivity.class,
				new Intent().putExtra("appWidgetId", WIDGET)).setup().get();
	}

	/**
	 * This is an unchecked cast to whatever type the caller assigns, so a wrong view type fails
	 * with ClassCastException at the call site.
	 */
	private <T> T view(int id) {
		return (T) activity.findViewById(id);
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		// Idling runs whatever the click posted, such as showing a dialog or committing a
		// DialogFragment, before the caller looks for it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	@Test
	public void typedTitleShowsInThePreviewAndIsSaved() {
		open();
		((EditText) view(R.id.event_edit_text)).setText("Our trip");
		assertEquals("Our trip", text(R.id.event_preview));
		assertEquals("Our trip", TimeCounterUtils.getTitle(context, WIDGET));
	}

	@Test
	public void datePickerOpensOnTheSavedDateAndSavesThePickedOne() {
		Calendar saved = Calendar.getInstance();
		saved.set(2020, Calendar.MAY, 17);
		// The date is stored before open(), so the picker can only show it by reading it back from
		// storage.
		TimeCounterUtils.setDate(context, WIDGET, saved.getTimeInMillis());
		open();
		click(R.id.date_edit_text);
		// The picker is a DialogFragment tagged "datePicker"; its dialog exists only after the
		// click's idle has committed and shown the fragment.
		DatePickerDialog picker = (DatePickerDialog) ((DialogFragment) activity
				.getSupportFragmentManager().findFragmentByTag("datePicker")).getDialog();
		assertEquals(2020, picker.getDatePicker().getYear());
		assertEquals(Calendar.MAY, picker.getDatePicker().getMonth());
		assertEquals(17, picker.getDatePicker().getDayOfMonth());

		// Only moving the picker is not enough; the positive button is what passes the picked date
		// to the activity, and the idle lets that handling run.
		picker.updateDate(2021, Calendar.JANUARY, 2);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Calendar picked = Calendar.getInstance();
		picked.setTimeInMillis(TimeCounterUtils.getDateMillis(context, WIDGET));
		assertEquals(2021, picked.get(Calendar.YEAR));
		assertEquals(Calendar.JANUARY, picked.get(Calendar.MONTH));
		assertEquals(2, picked.get(Calendar.DAY_OF_MONTH));
		assertEquals(android.text.format.DateFormat.getLongDateFormat(context).format(picked.getTime()),
				text(R.id.date_edit_text));
		// The preview is compared with getCounterText rather than a literal, so the result does
		// not depend on the day the test runs.
		assertEquals(TimeCounterUtils.getCounterText(context, WIDGET), text(R.id.date_preview));
	}

	/** Clicks the view and checks that the colour chooser opens with the given title. */
	private ColorChooserDialog openChooser(int clicked, int title) {
		click(clicked);
		List<?> fragments = activity.getSupportFragmentManager().getFragments();
		// The newest fragment is taken to be the chooser, so the click must add exactly one
		// fragment on top; any other dialog left open would break the cast.
		ColorChooserDialog chooser = (ColorChooserDialog) fragments.get(fragments.size() - 1);
		// getTitle is compared with an int, the string resource id the chooser was built with,
		// such as R.string.color_1.
		assertEquals(title, chooser.getTitle());
		return chooser;
	}

	/**
	 * Opens the chooser from the row and picks a preset, or types the hex colour where the chooser
	 * opens on its custom colour; returns what was saved.
	 */
	private int chooseColour(int row, int title, String key, String hex) {
		// The stored colour is read first, so assertNotEquals can prove that the pick changed it.
		int before = TimeCounterUtils.getPrefColor(context, WIDGET, key);
		Dialog chooser = openChooser(row, title).getDialog();
		if (hex == null) {
			GridView grid = (GridView) chooser.findViewById(com.afollestad.materialdialogs.commons.R.id.grid);
			// The second preset swatch is clicked, through the adapter's view for position 1.
			grid.getAdapter().getView(1, null, grid).performClick();
		} else {
			((EditText) chooser.findViewById(com.afollestad.materialdialogs.commons.R.id.hexInput)).setText(hex);
		}
		((MaterialDialog) chooser).getActionButton(DialogAction.POSITIVE).performClick();
		// The positive action delivers the selection through posted work, so the looper is idled
		// before storage is read.
		shadowOf(Looper.getMainLooper()).idle();
		int chosen = TimeCounterUtils.getPrefColor(context, WIDGET, key);
		assertNotEquals(before, chosen);
		return chosen;
	}

	private int swatch(int id) {
		// Swatch backgrounds are GradientDrawables, and getColor() returns a ColorStateList whose
		// default colour is the fill that was set.
		return ((GradientDrawable) activity.findViewById(id).getBackground()).getColor().getDefaultColor();
	}

	@Test
	public void colourRowsAndPreviewsOpenTheirChooserAndApplyTheChosenColour() {
		open();
		int text = chooseColour(R.id.settings_text_color_row, R.string.color_1, TimeCounterUtils.TEXT_COLOR_PREF_KEY, null);
		assertEquals(text, swatch(R.id.settings_text_color));
		assertEquals(text, ((TextView) view(R.id.event_preview)).getCurrentTextColor());

		int date = chooseColour(R.id.settings_date_color_row, R.string.color_2, TimeCounterUtils.DATE_COLOR_PREF_KEY, null);
		assertEquals(date, swatch(R.id.settings_date_color));
		assertEquals(date, ((TextView) view(R.id.date_preview)).getCurrentTextColor());

		int background = chooseColour(R.id.settings_background_color_row, R.string.background_label,
				TimeCounterUtils.BACKGROUND_COLOR_PREF_KEY, "FF336699");
		// 0xFF336699 is an int literal with the top bit set, so it is negative, with the same bits
		// as the colour typed in as "FF336699".
		assertEquals(0xFF336699, background);
		assertEquals(background, swatch(R.id.settings_background_color));
		// The widget preview's background is a plain ColorDrawable, unlike the swatches.
		assertEquals(background, ((ColorDrawable) activity.findViewById(R.id.widget_preview).getBackground()).getColor());

		// The previews open the same choosers as the rows. Each chooser is dismissed before the
		// next opens, so openChooser finds the new one as the newest fragment.
		openChooser(R.id.event_preview, R.string.color_1).dismiss();
		openChooser(R.id.date_preview, R.string.color_2).dismiss();
		openChooser(R.id.widget_preview, R.string.background_label).dismiss();
	}

	/** Opens a list dialog from the row, checks its rows and which one is ticked. */
	private ListView openList(int row, String[] titles, int ticked) {
		click(row);
		// These dialogs use a ListView as their content, so the rows are read from its adapter.
		ListView list = (ListView) shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView();
		assertEquals(titles.length, list.getAdapter().getCount());
		for (int i = 0; i < titles.length; i++) {
			// Rows are built fresh from the adapter, so isChecked shows the adapter's saved
			// choice; for a new widget that is row 0.
			CheckedTextView item = (CheckedTextView) list.getAdapter().getView(i, null, list);
			assertEquals(titles[i], item.getText().toString());
			assertEquals(i == ticked, item.isChecked());
		}
		return list;
	}

	private void clickRow(ListView list, int position) {
		// performItemClick goes through the list's item click listener, the same path a tap takes,
		// and the dialog must close on selection.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void unitsListSavesTheClickedUnitAndRelabelsTheRow() {
		open();
		// Row 0 is ticked for a new widget, and row 1 is weeks, as the asserts on the stored value
		// and the row label show.
		ListView list = openList(R.id.settings_units_row, activity.unitTitles, 0);
		clickRow(list, 1);
		assertEquals(context.getString(R.string.value_weeks), TimeCounterUtils.getUnits(context, WIDGET));
		assertEquals(context.getString(R.string.units_weeks), text(R.id.settings_units_row_detail));
		// With no date ever saved, the weeks preview is expected to read this_week.
		assertEquals(context.getString(R.string.this_week), text(R.id.date_preview));
	}

	@Test
	public void fontsListShowsEachFontAndAppliesTheClickedOne() {
		open();
		ListView list = openList(R.id.settings_fonts_row, activity.fontTitles, 0);
		TextView sans = (TextView) list.getAdapter().getView(0, null, list);
		TextView serif = (TextView) list.getAdapter().getView(1, null, list);
		// Each row is drawn in its own font, so rows 0 and 1 must have different typefaces.
		assertNotEquals(sans.getTypeface(), serif.getTypeface());
		clickRow(list, 1);
		assertEquals(activity.fontValues[1], TimeCounterUtils.getFont(context, WIDGET));
		assertEquals(serif.getTypeface(), ((TextView) view(R.id.event_preview)).getTypeface());
		assertEquals(serif.getTypeface(), ((TextView) view(R.id.date_preview)).getTypeface());
	}

	@Test
	public void menuSharesTheCounterAndOpensSettingsAndNotices() {
		// The title is stored before open(), so the shared text starts with it.
		TimeCounterUtils.setTitle(context, WIDGET, "Our trip");
		open();
		// one app that takes shared text, so the share item lists it
		ComponentName notes = new ComponentName("org.example.notes", "org.example.notes.Share");
		shadowOf(context.getPackageManager()).addActivityIfNotPresent(notes);
		IntentFilter sends = new IntentFilter(Intent.ACTION_SEND);
		sends.addCategory(Intent.CATEGORY_DEFAULT);
		// addDataType declares a checked exception even for a valid type, so it is rethrown as an
		// AssertionError.
		try {
			sends.addDataType("text/plain");
		} catch (IntentFilter.MalformedMimeTypeException e) {
			throw new AssertionError(e);
		}
		shadowOf(context.getPackageManager()).addIntentFilterForActivity(notes, sends);
		// A MenuBuilder lets the test inflate the activity's options menu and drive its items
		// directly.
		MenuBuilder menu = new MenuBuilder(activity);
		activity.onCreateOptionsMenu(menu);
		MenuItem share = menu.findItem(R.id.action_share);
		// Performing the share item first fills its submenu with the apps that handle the send, so
		// item 0 is the one app registered above.
		menu.performItemAction(share, 0);
		menu.performItemAction(share.getSubMenu().getItem(0), 0);
		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals(notes, sent.getComponent());
		// The expected text is the title, a space, the counter, " - ", the app name, a space and
		// the for_android string.
		assertEquals("Our trip " + TimeCounterUtils.getCounterText(context, WIDGET) + " - "
				+ context.getString(R.string.app_name) + " " + context.getString(R.string.for_android),
				sent.getStringExtra(Intent.EXTRA_TEXT));

		// clickMenuItem goes through the activity's onOptionsItemSelected, so the expected
		// settings start is read straight after it.
		shadowOf(activity).clickMenuItem(R.id.action_settings);
		assertEquals(SettingsActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		shadowOf(activity).clickMenuItem(R.id.action_notices);
		Dialog notices = ShadowDialog.getLatestDialog();
		assertTrue(notices.isShowing());
		WebView page = (WebView) shadowOf((AlertDialog) notices).getView();
		// The notices page is loaded with loadDataWithBaseURL; the test only checks that its HTML
		// mentions Joda-Time.
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Joda-Time"));
	}

	@Test
	public void withoutAWidgetIdTheScreenClosesCancelled() {
		// The intent has no extra, so there is no widget id; the screen must finish at once with
		// RESULT_CANCELED, which tells the host not to add a widget.
		activity = Robolectric.buildActivity(TimeCounterWidgetConfigureActivity.class).setup().get();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
	}
}
