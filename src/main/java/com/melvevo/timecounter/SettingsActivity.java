/*
 * A preference screen is built from R.xml.preferences, and onCreate attaches one listener object,
 * constructed with this activity, to each of four keys. onRateClick and onShareClick both build
 * the store link through storeAddress. They may be handed a non-activity context, so they add
 * FLAG_ACTIVITY_NEW_TASK before starting anything. onResetClick clears the default shared
 * preferences, enables the MainActivity launcher component again and recreates this screen.
 */
package com.melvevo.timecounter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

/**
 * App settings: the launcher entry, rating, sharing and a reset of these settings.
 */
public class SettingsActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
		// findPreference returns null for a key missing from the XML, which would throw here, so
		// these four keys must stay in R.xml.preferences.
		findPreference("pref_launcher").setOnPreferenceChangeListener(new LauncherToggleListener(this));
		findPreference("pref_rate").setOnPreferenceClickListener(new RateClickListener(this));
		findPreference("pref_share").setOnPreferenceClickListener(new ShareClickListener(this));
		findPreference("pref_reset").setOnPreferenceClickListener(new ResetClickListener(this));
	}

	private static String storeAddress(Context context) {
		// The URI is built from the running package name, so renaming the package changes the link
		// that SettingsActivityTest asserts.
		return "market://details?id=" + context.getPackageName();
	}

	/**
	 * Opens the app's store page; the context is the application's, so it starts a new task.
	 */
	void onRateClick(Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeAddress(context)));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	void onShareClick(Context context) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
		intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name) + " "
				+ context.getString(R.string.for_android) + " " + storeAddress(context));
		// A null title gives the system's default chooser title. NEW_TASK goes on the chooser, not
		// on the inner send intent, because the chooser is what gets started.
		Intent chooser = Intent.createChooser(intent, null);
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}

	/**
	 * Puts this screen's settings back to their defaults, the launcher entry shown, and reloads it.
	 */
	void onResetClick(Context context) {
		// clear() drops every key in the default preferences file, and apply() writes it
		// asynchronously.
		PreferenceManager.getDefaultSharedPreferences(context).edit().clear().apply();
		// The component is enabled here directly because clearing the editor never calls the
		// launcher checkbox's change listener; DONT_KILL_APP keeps the process running.
		context.getPackageManager().setComponentEnabledSetting(
				new ComponentName(context, MainActivity.class),
				PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
		// Recreating the activity makes the preferences reread the cleared file, so the launcher
		// box shows its default ticked state again.
		recreate();
	}
}
