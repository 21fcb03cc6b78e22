/*
 * Robolectric tests of the DateFormate helpers. The three server-date parsers must name only the
 * real today, yesterday and tomorrow. Text that is no time must give null or 0 rather than throw.
 * The dark-map check must compare the stored start and end hours with the local clock, which the
 * last test fixes by moving the JVM default zone.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class DateFormateTest {

    /** Noon of the day that many days (or, with years, years) away from today, as the server writes it. */
    private static String noon(int days, int years) {
        // Days are added before years, so (0, -1) is today's date a year back, and (-1, 0) gives
        // yesterday at 12:00:00.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        c.add(Calendar.YEAR, years);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()) + " 12:00:00";
    }

    private static String label(String text) {
        // Keeps only the leading word when the text starts with Today, Yesterday or Tomorrow and
        // maps all else to "date", so the parsers' other output formats need not be matched.
        return text.matches("^(Today|Yesterday|Tomorrow).*") ? text.replaceAll("^(\\w+).*", "$1") : "date";
    }

    @Test
    public void onlyTheRealTodayYesterdayAndTomorrowAreNamed() {
        // The last pair is this calendar day a year ago, which must not be named Today.
        int[][] days = {{0, 0}, {-1, 0}, {1, 0}, {-2, 0}, {0, -1}};
        String[] expected = {"Today", "Yesterday", "Tomorrow", "date", "date"};
        for (int i = 0; i < days.length; i++) {
            String when = noon(days[i][0], days[i][1]);
            assertEquals(when, expected[i], label(DateFormate.parsefullDate(when)));
            assertEquals(when, expected[i], label(DateFormate.parsefullDatee(when)));
            assertEquals(when, expected[i], label(new DateFormate().parseDateToddMMyyyy(when)));
        }
    }

    @Test
    public void textThatIsNoTimeGivesNoDateInsteadOfFailing() {
        assertNull(DateFormate.formateServerDate(""));
        assertNull(DateFormate.formateServerDate2("NA"));
        assertNull(DateFormate.format_Time("NA"));
        assertEquals(0, new DateFormate().getTime("2021-07-04 10:05:00", ""));
        assertEquals("04 Jul 2021", DateFormate.formateServerDate2("2021-07-04 10:05:00"));
    }

    @Test
    public void darkMapHoursAreReadAsTwentyFourHourTimes() {
        TimeZone zone = TimeZone.getDefault();
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // a zone in which it is 20:30 now, inside the settings' default 19:00 to 23:00
        int minutes = 20 * 60 + 30 - (utc.get(Calendar.HOUR_OF_DAY) * 60 + utc.get(Calendar.MINUTE));
        TimeZone.setDefault(new SimpleTimeZone(minutes * 60 * 1000, "dark"));
        try {
            MyPrafrance prefs = new MyPrafrance(RuntimeEnvironment.getApplication());
            prefs.storeStringData(Constants.BLACK_MAP_STARTHOUR, "19:00");
            prefs.storeStringData(Constants.BLACK_MAP_ENDHOUR, "23:00");
            assertTrue(DateFormate.inblackMapRange(prefs));
            prefs.storeStringData(Constants.BLACK_MAP_STARTHOUR, "07:00");
            prefs.storeStringData(Constants.BLACK_MAP_ENDHOUR, "11:00");
            assertFalse(DateFormate.inblackMapRange(prefs));
        } finally {
            // The default zone is JVM-wide, so it is restored even when an assertion fails.
            TimeZone.setDefault(zone);
        }
    }
}
