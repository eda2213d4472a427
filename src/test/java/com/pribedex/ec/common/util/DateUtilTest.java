/*
 * Checks DateUtil's parsing, formatting and calendar arithmetic against fixed dates, including
 * leap February 2004 and year boundaries. It also checks that day counts between months stay the
 * same under two default time zones. The day helper parses yyyy-MM-dd at midnight in the default
 * zone, and every expected Date is built with it.
 */
package com.pribedex.ec.common.util;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;

public class DateUtilTest {

	private static Date day(String text) throws Exception {
		return new SimpleDateFormat("yyyy-MM-dd").parse(text);
	}

	@Test
	public void parsesWithAndWithoutPattern() throws Exception {
		assertEquals(day("2003-07-01"), DateUtil.parseDate("2003-07-01", Locale.US, "yyyy-MM-dd").getTime());
		// With no pattern, 7/1/03 must still parse in the US locale, and a null output pattern
		// must give yyyy-MM-dd.
		assertEquals("2003-07-01", DateUtil.formatDate(DateUtil.parseDate("7/1/03", Locale.US, null).getTime(), null));
		Calendar partly = DateUtil.parseDate("2003-07-01x", Locale.US, "yyyy-MM-dd");
		// The trailing x stops a plain parse. The expected value is whatever getDate(null) gives,
		// compared through formatDate with an empty pattern.
		assertEquals(DateUtil.getDate(null), DateUtil.formatDate(partly.getTime(), ""));
		assertEquals(day("2003-07-01"), DateUtil.parseDate("2003-07-01", "yyyy-MM-dd"));
	}

	@Test
	public void formatsDatesAndDateTexts() throws Exception {
		assertEquals("20040105", DateUtil.formatDate(day("2004-01-05"), "yyyyMMdd"));
		assertEquals("2004-01-05", DateUtil.formatDate("2004-1-5", "yyyy-MM-dd"));
		// A blank pattern falls back to yyyy-MM-dd, as a null one does.
		assertEquals("2004-01-05", DateUtil.formatDate("2004-1-5", " "));
	}

	@Test
	public void quartersFromDatesAndMonths() throws Exception {
		assertEquals("3", DateUtil.getDateQuarter("2003-07-01"));
		assertEquals("4", DateUtil.getDateQuarter("2003-12-31"));
		assertEquals("1", DateUtil.getMonthQuarter("3"));
		assertEquals("2", DateUtil.getMonthQuarter("4"));
		// Month 13 has no quarter and gives the empty string.
		assertEquals("", DateUtil.getMonthQuarter("13"));
	}

	@Test
	public void lastDaysOfMonths() throws Exception {
		assertEquals("2004-02-29", DateUtil.getMonthLastDay("2004", "02", null));
		assertEquals("20030228", DateUtil.getMonthLastDay("2003", "2", "yyyyMMdd"));
		assertEquals("29", DateUtil.getMonthLastDayInt("2004", "2", null));
		assertEquals("28", DateUtil.getMonthLastDayInt("2003", "2", "yyyyMMdd"));
		assertEquals(Arrays.asList("2004-01-31", "2004-02-29", "2004-03-31", "2004-04-30", "2004-05-31", "2004-06-30",
				"2004-07-31", "2004-08-31", "2004-09-30", "2004-10-31", "2004-11-30", "2004-12-31"),
				DateUtil.getYearMonthEndDay("2004", null));
		// Three month ends counted from November 2004 cross into 2005.
		assertEquals(Arrays.asList("2004-11-30", "2004-12-31", "2005-01-31"), DateUtil.getMonthLastDay("2004", "11", 3, null));
	}

	@Test
	public void daysBetweenMonthsDoNotDependOnTheZone() {
		TimeZone zone = TimeZone.getDefault();
		try {
			// Each count is the sum of the month lengths from the first month through the last: 31
			// + 29 = 60, 31 + 29 + 31 + 30 = 121, and March 2003 through February 2004 = 366 with
			// the leap February. America/New_York has daylight-saving shifts inside some of these
			// ranges, so a count built from millisecond differences would gain or lose an hour
			// there.
			for (String id : new String[] { "UTC", "America/New_York" }) {
				TimeZone.setDefault(TimeZone.getTimeZone(id));
				assertEquals(id, 60, DateUtil.getBetweenDays("2004", "1", "2004", "2"));
				assertEquals(id, 121, DateUtil.getBetweenDays("2004", "1", "2004", "4"));
				assertEquals(id, 366, DateUtil.getBetweenDays("2003", "3", "2004", "2"));
			}
		} finally {
			// The default zone is JVM-wide, so it is restored for the tests that follow.
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void previousAndNextDays() throws Exception {
		// The cases cross the leap day and a year boundary.
		assertEquals("2004-02-29", DateUtil.getYesterDay("2004-03-01", null));
		assertEquals("20031231", DateUtil.getYesterDay("20040101", "yyyyMMdd"));
		// Takes yyyyMMdd and gives the previous month as yyyyMM, so January wraps to December of
		// the year before.
		assertEquals("200312", DateUtil.getLastMonth("20040115"));
		assertEquals("200402", DateUtil.getLastMonth("20040315"));
		assertEquals(day("2004-03-01"), DateUtil.getAfterDate(day("2004-02-29")));
		assertEquals(day("2003-12-31"), DateUtil.getBeforeDate(day("2004-01-01")));
	}
}
