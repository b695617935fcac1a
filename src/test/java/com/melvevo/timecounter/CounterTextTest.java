/*
 * These tests check TimeCounterUtils.getCounterText for each units setting by saving units and an
 * event date for widget 7 and reading the text back. Event dates are set relative to the current
 * time, so the results hold on any day the test runs. A past event counts as a positive number,
 * and a future one as a negative number.
 */
package com.melvevo.timecounter;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class CounterTextTest {

	private static final int WIDGET = 7;
	private final Context context = RuntimeEnvironment.getApplication();

	/** The counter of a widget saved with the given units and an event the given days from now. */
	private String counter(int unitsValue, int daysFromNow) {
		Calendar event = Calendar.getInstance();
		// Calendar.add keeps the current time of day, so the event is a whole number of days away.
		event.add(Calendar.DATE, daysFromNow);
		return counter(unitsValue, event.getTimeInMillis());
	}

	private String counter(int unitsValue, long eventMillis) {
		TimeCounterUtils.setUnits(context, WIDGET, context.getString(unitsValue));
		TimeCounterUtils.setDate(context, WIDGET, eventMillis);
		return TimeCounterUtils.getCounterText(context, WIDGET);
	}

	private String label(int id) {
		return context.getString(id);
	}

	@Test
	public void daysCountPastAndFutureEventsWithTheirLabels() {
		// 10 days back reads "10 days", 3 days ahead reads "-3 days", exactly one day back uses
		// the singular label, and the same day uses the today label.
		assertEquals("10 " + label(R.string.days), counter(R.string.value_days, -10));
		assertEquals("-3 " + label(R.string.days), counter(R.string.value_days, 3));
		assertEquals("1 " + label(R.string.day), counter(R.string.value_days, -1));
		assertEquals(label(R.string.today), counter(R.string.value_days, 0));
	}

	@Test
	public void weeksCountWholeWeeksAndThisWeek() {
		// 21 days back is exactly 3 weeks; any day in the current week reads this_week.
		assertEquals("3 " + label(R.string.weeks), counter(R.string.value_weeks, -21));
		assertEquals(label(R.string.this_week), counter(R.string.value_weeks, 0));
	}

	@Test
	public void completeReadsYearsMonthsWeeksAndDays() {
		// Months are counted from the same day of the month, so the event is kept on a day that
		// every month has.
		LocalDate sameDay = LocalDate.now().minusDays(10);
		// Example: today minus 10 days, 2 months and 1 year leaves 1 year, 2 months and 10 days,
		// and the 10 days read as 1 week 3 days.
		int days = 3;
		if (sameDay.getDayOfMonth() > 28) {
			// On days 29 to 31 the anchor moves 3 more days back, so that minusMonths cannot clamp
			// to a shorter month's last day; the remainder then becomes 13 days, which reads as 1
			// week 6 days.
			sameDay = sameDay.minusDays(3);
			days = 6;
		}
		LocalDate event = sameDay.minusMonths(2).minusYears(1);
		assertEquals("1 " + label(R.string.year) + " 2 " + label(R.string.months) + " 1 "
				+ label(R.string.week) + " " + days + " " + label(R.string.days),
				counter(R.string.value_complete, event.toDate().getTime()));
	}

	@Test
	public void dateUnitShowsTheEventDate() {
		Calendar event = Calendar.getInstance();
		event.set(2020, Calendar.MAY, 17);
		// The date unit shows the event date in the long date format of the default locale instead
		// of a count.
		assertEquals(android.text.format.DateFormat.getLongDateFormat(context).format(event.getTime()),
				counter(R.string.value_date, event.getTimeInMillis()));
	}
}
