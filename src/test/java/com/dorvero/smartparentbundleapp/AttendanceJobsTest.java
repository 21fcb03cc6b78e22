/*
 * Robolectric tests of the attendance screens: the daily view with its day strip and route filter,
 * the monthly tab, and the per-day detail of check-ins and check-outs. Dates are computed from
 * today, so the seeded records always line up with them. lastSchoolDay finds the latest day with a
 * record, and loaded waits for each server round trip to end.
 */
package com.dorvero.smartparentbundleapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import utils.DateFormate;

public class AttendanceJobsTest extends ServerTestBase {

    @Test
    public void showsADayPickedOnTheStripAndFiltersItByRoute() throws Exception {
        AttendanceFrameLayout host = openAttendance();
        TextView none = host.findViewById(R.id.nodatafound);
        RecyclerView rows = host.findViewById(R.id.rv);
        View filterBar = host.findViewById(R.id.rlroutefilter);
        // a submit before the route list has come applies no filter
        host.findViewById(R.id.btn_filter).performClick();
        // The submit button sits in the filter's alert dialog, taken here as the latest dialog
        // shown.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_sub).performClick();
        assertEquals(View.GONE, filterBar.getVisibility());
        int back = lastSchoolDay();
        // The day strip is the picker's second child's first child, with one child per day.
        ViewGroup strip = (ViewGroup) ((ViewGroup) ((ViewGroup) host.findViewById(R.id.datePicker)).getChildAt(1)).getChildAt(0);
        // The test takes child 176 − back to be the day back days ago, and the click loads that
        // day.
        strip.getChildAt(176 - back).performClick();
        loaded();
        assertEquals(1, rows.getChildCount());
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(daysFromToday(-back).getTime());
        View row = rows.getChildAt(0);
        assertEquals("Aarav Sharma Route 1 - North Loop Civil Lines Chowk", text(row, R.id.studentnamee) + " " + text(row, R.id.routename) + " " + text(row, R.id.address));
        assertEquals(DateFormate.formateServerDate(day + " 07:41:10") + " " + DateFormate.formateServerDate(day + " 14:33:40"), text(row, R.id.valuepickup) + " " + text(row, R.id.valuedrop));

        host.findViewById(R.id.btn_filter).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Spinner routes = dialog.findViewById(R.id.spn_routelist);
        // The spinner has no adapter until the route list arrives from the server.
        waitFor(() -> routes.getAdapter() != null);
        routes.setSelection(1);
        // Idling lets the spinner's selection callback run before submit reads the selection.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.btn_sub).performClick();
        loaded();
        // The seeded day has no record on the second route, so filtering by that route empties the
        // list.
        assertEquals(View.VISIBLE, none.getVisibility());
        assertEquals("Route 2 - Lake Road", text(filterBar, R.id.routename));

        host.findViewById(R.id.imgcross).performClick();
        loaded();
        assertEquals(1, rows.getChildCount());
        assertEquals(View.GONE, none.getVisibility());
        assertEquals(View.GONE, filterBar.getVisibility());
    }

    @Test
    public void showsEachSchoolDayOfTheMonthThenADaysCheckInsAndOuts() throws Exception {
        ActivityController<AttendanceFrameLayout> screen = launch(fromGroups(0, 0), AttendanceFrameLayout.class);
        loaded();
        // the device turns while the filter's route list is on its way; the tabs switch after it
        screen.get().findViewById(R.id.btn_filter).performClick();
        AttendanceFrameLayout host = screen.recreate().get();
        loaded();
        host.findViewById(R.id.layoutmonthly).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.attendanceFramelayout) instanceof AttendanceMonthwise);
        waitFor(() -> host.findViewById(R.id.nodatafound).getVisibility() == View.VISIBLE || ((RecyclerView) host.findViewById(R.id.rv)).getAdapter() != null);
        RecyclerView days = host.findViewById(R.id.rv);
        List<Integer> weekdays = new ArrayList<>();
        // Starts on the 1st of this month (on the 10th, 1 − 10 = −9 days), and adds each weekday
        // up to and including today.
        for (Calendar c = daysFromToday(1 - Calendar.getInstance().get(Calendar.DAY_OF_MONTH)); !c.after(Calendar.getInstance()); c.add(Calendar.DATE, 1))
            if (c.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY && c.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) weekdays.add(c.get(Calendar.DAY_OF_MONTH));
        // While no weekday has passed yet the adapter may be unset, which counts as 0 rows.
        assertEquals(weekdays.size(), days.getAdapter() == null ? 0 : days.getAdapter().getItemCount());
        // A row hands its day on as below; the last school day, which may lie in the month before, is always over.
        Date last = daysFromToday(-lastSchoolDay()).getTime();
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(last);
        Intent row = new Intent().putExtra("day", new SimpleDateFormat("EEEE", Locale.US).format(last)).putExtra("date", day + " 07:41:10").putExtra("routeAssociationId", "RA1001");
        // With no weekday so far in the month there is no row to click, and the intent built above
        // is used as it is.
        if (!weekdays.isEmpty()) {
            // The first row shows the first weekday as two digits, e.g. "03".
            assertEquals(String.format(Locale.US, "%02d", weekdays.get(0)), text(scrolledTo(days, 0), R.id.date));
            scrolledTo(days, 0).findViewById(R.id.cr).performClick();
            // The row's own intent keeps its route data, but its day and date are replaced with
            // the last school day so the detail screen has records to show.
            row = shadowOf(host).getNextStartedActivity().putExtra("day", row.getStringExtra("day")).putExtra("date", day + " 07:41:10");
        }
        AttenMonthDetails details = launch(row, AttenMonthDetails.class).get();
        assertEquals(DateFormate.parsefullDateenew(day), text(details, R.id.tooltitle));
        RecyclerView timeline = details.findViewById(R.id.rv);
        waitFor(() -> timeline.getChildCount() == 2);
        assertEquals("Checked in at " + DateFormate.parsefullDateMonthlyDetail(day + " 07:41:10"), text(timeline.getChildAt(0), R.id.tvtime));
        assertEquals("Checked out at " + DateFormate.parsefullDateMonthlyDetail(day + " 14:33:40"), text(timeline.getChildAt(1), R.id.tvtime));
    }

    private AttendanceFrameLayout openAttendance() throws Exception {
        AttendanceFrameLayout host = launch(fromGroups(0, 0), AttendanceFrameLayout.class).get();
        loaded();
        return host;
    }

    /** Waits until the daily view's blocking progress dialog is closed by the server's answer. */
    private static void loaded() throws Exception {
        // Both conditions are needed: the latest dialog must be the progress dialog, and it must
        // already be closed.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Days back to the latest weekday Aarav was at school: the seed marks him absent 3, 10 and 22 days back. */
    private static int lastSchoolDay() {
        // Starting at 1 means today, which may not be over yet, is never chosen.
        int back = 1;
        while (back == 3 || daysFromToday(-back).get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || daysFromToday(-back).get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) back++;
        return back;
    }
}
