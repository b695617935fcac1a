/*
 * These tests check that both the launcher start of MainActivity and the configure screen's help
 * item lead to a three-page AppIntro. Both use one shared helper that walks the pages and presses
 * done. The help test follows the started intent into a fresh HelpActivity, so it also checks that
 * the menu names the right component.
 */
package com.melvevo.timecounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.github.paolorotolo.appintro.AppIntro;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {

	/** Walks the intro's pages, checks their headers in order, then presses done. */
	static void assertPagesThenDoneCloses(AppIntro intro) {
		// The pager, title and done ids come from the AppIntro library's resources, not the app's.
		ViewPager pager = (ViewPager) intro.findViewById(com.github.paolorotolo.appintro.R.id.view_pager);
		int[] headers = { R.string.help1_header, R.string.help2_header, R.string.help3_header };
		assertEquals(headers.length, pager.getAdapter().getCount());
		for (int i = 0; i < headers.length; i++) {
			// Moving without animation and then idling lets the pager create the page fragment and
			// its view before they are read.
			pager.setCurrentItem(i, false);
			shadowOf(Looper.getMainLooper()).idle();
			// For a position the pager has already shown, instantiateItem returns that page's
			// existing fragment, so its view is not null.
			Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, i);
			TextView title = (TextView) page.getView().findViewById(com.github.paolorotolo.appintro.R.id.title);
			assertEquals(intro.getString(headers[i]), title.getText().toString());
		}
		intro.findViewById(com.github.paolorotolo.appintro.R.id.done).performClick();
		// isFinishing is checked right after the click with no idle, so done must finish the intro
		// synchronously.
		assertTrue(intro.isFinishing());
	}

	@Test
	public void launcherStartsTheIntro() {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.melvevo.timecounter", MainActivity.class.getName());
		assertPagesThenDoneCloses(Robolectric.buildActivity(MainActivity.class, launch).setup().get());
	}

	@Test
	public void helpMenuItemStartsTheHelpPages() {
		// Without this extra, the configure screen would finish at once, as ConfigureActivityTest
		// shows.
		Intent configure = new Intent().putExtra("appWidgetId", 7);
		TimeCounterWidgetConfigureActivity activity = Robolectric
				.buildActivity(TimeCounterWidgetConfigureActivity.class, configure).setup().get();
		shadowOf(activity).clickMenuItem(R.id.action_help);
		Intent help = shadowOf(activity).getNextStartedActivity();
		assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
		// Robolectric records the started intent but does not launch it, so the intent is replayed
		// into a new HelpActivity.
		assertPagesThenDoneCloses(Robolectric.buildActivity(HelpActivity.class, help).setup().get());
	}
}
