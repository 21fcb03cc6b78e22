package utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DateFormateTest {

    /** Noon of the day that many days (or, with years, years) away from today, as the server writes it. */
    private static String noon(int days, int years) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        c.add(Calendar.YEAR, years);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()) + " 12:00:00";
    }

    private static String label(String text) {
        return text.matches("^(Today|Yesterday|Tomorrow).*") ? text.replaceAll("^(\\w+).*", "$1") : "date";
    }

    @Test
    public void onlyTheRealTodayYesterdayAndTomorrowAreNamed() {
        int[][] days = {{0, 0}, {-1, 0}, {1, 0}, {-2, 0}, {0, -1}};
        String[] expected = {"Today", "Yesterday", "Tomorrow", "date", "date"};
        for (int i = 0; i < days.length; i++) {
            String when = noon(days[i][0], days[i][1]);
            assertEquals(when, expected[i], label(DateFormate.parsefullDate(when)));
            assertEquals(when, expected[i], label(DateFormate.parsefullDatee(when)));
            assertEquals(when, expected[i], label(new DateFormate().parseDateToddMMyyyy(when)));
        }
    }
}
