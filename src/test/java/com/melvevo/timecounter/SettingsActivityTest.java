/*
 * These tests drive SettingsActivity through its preference list. Each test taps a preference by
 * key and checks the effect on the package manager, on the started intent or on the checkbox.
 * JUnit makes a new instance for each test, so every test gets a fresh screen. Started activities
 * are read from the application's shadow, since the actions start them on the application context.
 */
package com.melvevo.timecounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	/**
	 * setup() runs the lifecycle, so the preference list is built before any tap.
	 */
	private final ActivityController<SettingsActivity> screen = Robolectric.buildActivity(SettingsActivity.class).setup();
	private final ComponentName launcherEntry = new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class);

	/** Taps the preference with the given key, as the screen's list does. */
	private void tap(String key) {
		SettingsActivity activity = screen.get();
		ListView list = activity.getListView();
		// The order is used as the list position, which holds only while the preferences keep
		// their insertion order and sit flat on the screen with no categories adding rows.
		int position = activity.getPreferenceScreen().findPreference(key).getOrder();
		// A null view is enough, because the preference screen's item click handler finds the
		// preference by position and performs its click.
		list.performItemClick(null, position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private int launcherState() {
		// Before any change the state is COMPONENT_ENABLED_STATE_DEFAULT, so the tests compare it
		// only after a tap or a reset.
		return RuntimeEnvironment.getApplication().getPackageManager().getComponentEnabledSetting(launcherEntry);
	}

	private boolean launcherTicked() {
		return ((CheckBoxPreference) screen.get().findPreference("pref_launcher")).isChecked();
	}

	@Test
	public void launcherBoxHidesAndShowsTheLauncherEntry() {
		// The box starts ticked, so the first tap disables the launcher entry and shows the
		// warning toast, and the second tap enables it again.
		tap("pref_launcher");
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, launcherState());
		assertEquals(screen.get().getString(R.string.pref_launcher_warning), ShadowToast.getTextOfLatestToast());
		tap("pref_launcher");
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, launcherState());
	}

	@Test
	public void rateOpensTheStorePage() {
		tap("pref_rate");
		Intent rate = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(Uri.parse("market://details?id=com.melvevo.timecounter"), rate.getData());
	}

	@Test
	public void shareOffersTheAppToOtherApps() {
		tap("pref_share");
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// createChooser wraps the send intent in the chooser's EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(screen.get().getString(R.string.app_name)));
	}

	@Test
	public void resetTicksTheLauncherBoxAgainAndShowsTheEntry() {
		// Unticking first makes the reset visible: after the recreate the box must be ticked again
		// and the entry enabled.
		tap("pref_launcher");
		assertEquals(false, launcherTicked());
		tap("pref_reset");
		assertTrue(launcherTicked());
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, launcherState());
	}
}
