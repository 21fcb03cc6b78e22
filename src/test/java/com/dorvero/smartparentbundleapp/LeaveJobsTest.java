/*
 * Drives the leave screens through Robolectric against the stub school server. E_Date is the leave
 * form, opened with fromGroups(0, 1), and E_showAttendance is the leave list, opened with
 * fromGroups(0, 2). The form tests pick a mode with the half or multiple button, tap calendar
 * cells with tapDay and set times through the dialogs. After submitting, they read back what the
 * server kept through leaves(), which makes the same getAttendance REST call the app makes for
 * AARAV. Expected counts build on the two seeded leaves, and waitFor idles the main looper, which
 * is where Retrofit callbacks arrive.
 */
package com.dorvero.smartparentbundleapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.squareup.timessquare.CalendarCellView;
import com.squareup.timessquare.CalendarPickerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import alderia.E_DateResponse;
import alderia.E_getAttendance;
import alderia.E_getAttendanceList;
import pojo.Pojo_attendance;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import utils.DateFormate;

public class LeaveJobsTest extends ServerTestBase {

    /** Aarav, the first child of PHONE; the seed gives him two leaves. */
    static final String AARAV = "GPS-2019-014";

    @Test
    public void appliesHalfDayAndWholeDaysPickedOnTheCalendar() throws Exception {
        E_Date form = openForm();
        CalendarPickerView calendar = form.findViewById(R.id.calendar_view);
        // Half-day mode: tapping a day opens a time dialog, and its start and stop fields each
        // open a picker. 09:30 to 13:00 is a valid range.
        form.findViewById(R.id.half).performClick();
        tapDay(calendar, day(1));
        AlertDialog times = dialog();
        pickTime(times.findViewById(R.id.starttime), 9, 30);
        pickTime(times.findViewById(R.id.stoptme), 13, 0);
        ok(times);
        // Full-day mode (its button reads "Full Day" once the types load, see openForm) lets the
        // next taps add whole days without a time dialog; the server keeps those with 00:00:00 for
        // both times.
        form.findViewById(R.id.multiple).performClick();
        tapDay(calendar, day(2));
        tapDay(calendar, day(3));
        // The dialog count is taken before submitting so the wait can tell when the answers are
        // in. Three more are expected for three days, as one day gives one more in the next test.
        int shown = ShadowDialog.getShownDialogs().size();
        form.findViewById(R.id.btnSubmit).performClick();

        waitFor(() -> ShadowDialog.getShownDialogs().size() == shown + 3);
        List<String> kept = new ArrayList<>();
        // Each leave is flattened into date, from-to times, description and status so it compares
        // as one string; no reason is picked here, and "Sick" is what the form sends.
        for (E_getAttendanceList l : leaves()) kept.add(l.getLeaveDate() + " " + l.getLeaveFromTime() + "-" + l.getLeaveToTime() + " " + l.getDescription() + " " + l.getStatus());
        assertTrue(kept.contains(iso(day(1)) + " 09:30:00-13:00:00 Sick PENDING"));
        assertTrue(kept.contains(iso(day(2)) + " 00:00:00-00:00:00 Sick PENDING"));
        assertTrue(kept.contains(iso(day(3)) + " 00:00:00-00:00:00 Sick PENDING"));
        // Five is the two seeded leaves plus the three applied above.
        assertEquals(5, kept.size());
    }

    @Test
    public void aSecondSubmitSendsNothingAgain() throws Exception {
        E_Date form = openForm();
        form.findViewById(R.id.multiple).performClick();
        tapDay(form.findViewById(R.id.calendar_view), day(5));
        int shown = ShadowDialog.getShownDialogs().size();
        form.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> ShadowDialog.getShownDialogs().size() == shown + 1);

        // A successful submit leaves the form with no selected dates, so pressing again only
        // toasts. The server then holds three leaves: the two seeded ones plus day 5.
        form.findViewById(R.id.btnSubmit).performClick();
        assertEquals("You didn't choose any date", toast());
        assertEquals(3, leaves().size());
    }

    @Test
    public void refusesDatesWithoutModeOrWithoutAValidTimeRange() throws Exception {
        E_Date form = openForm();
        CalendarPickerView calendar = form.findViewById(R.id.calendar_view);
        // A day tapped before either mode is chosen is refused with a toast.
        tapDay(calendar, day(1));
        assertEquals("For to apply leave first select Halfday or Fullday", toast());

        form.findViewById(R.id.half).performClick();
        tapDay(calendar, day(2));
        // Confirming the time dialog with no times picked is refused, and dialog() afterwards
        // still yields a time dialog.
        ok(dialog());
        assertEquals("Select time first.", toast());
        AlertDialog times = dialog();
        // 13:00 to 09:30 is a reversed range, so the form refuses it and keeps the dialog showing.
        pickTime(times.findViewById(R.id.starttime), 13, 0);
        pickTime(times.findViewById(R.id.stoptme), 9, 30);
        ok(times);
        assertEquals("Start time should be less than End time", toast());
        assertTrue(dialog().isShowing());

        // No day was accepted, so submitting sends nothing and the server keeps only its two
        // seeded leaves.
        form.findViewById(R.id.btnSubmit).performClick();
        assertEquals("You didn't choose any date", toast());
        assertEquals(2, leaves().size());
    }

    @Test
    public void listsTheLeavesAndCancelsAPendingOne() throws Exception {
        // Item 2 of the first child's menu opens the leave list.
        Intent started = fromGroups(0, 2);
        assertEquals(E_showAttendance.class.getName(), started.getComponent().getClassName());
        List<View> rows = rows(started);
        // Rows come in the server's order: the pending leave on day 4 first, then an approved one.
        View pending = rows.get(0), approved = rows.get(1);
        // The row shows the date in the DateFormate display form, so the ISO date is converted the
        // same way before comparing.
        assertEquals(DateFormate.parsefullDatee(iso(day(4))), text(pending, R.id.date));
        assertEquals("11:00:00 14:00:00 Doctor appointment", text(pending, R.id.fromtime) + " " + text(pending, R.id.totime) + " " + text(pending, R.id.leavereason));
        assertEquals(View.VISIBLE, pending.findViewById(R.id.imgpending).getVisibility());
        // Unlike the pending row, the approved row hides its time block and its cancel button.
        assertEquals(View.GONE, approved.findViewById(R.id.layoutfromtime).getVisibility());
        assertEquals(View.VISIBLE, approved.findViewById(R.id.imgaccepted).getVisibility());
        assertEquals(View.GONE, approved.findViewById(R.id.cancel).getVisibility());

        // Cancelling asks for confirmation first, and the server's answer brings a toast asking
        // for a swipe.
        pending.findViewById(R.id.cancel).performClick();
        ok(dialog());
        waitFor(() -> "Leave cancelled. Swipe to refresh.".equals(toast()));
        // rows(started) builds a new list screen, so the cancelled look comes from the server's
        // data rather than from the old row.
        View cancelled = rows(started).get(0);
        assertEquals(View.VISIBLE, cancelled.findViewById(R.id.imgcancelled).getVisibility());
        assertEquals(View.GONE, cancelled.findViewById(R.id.cancel).getVisibility());
    }

    @Test
    public void showsTheErrorWhenNoLeaveExistsAndHidesItWhenARefreshBringsOne() throws Exception {
        // Child 1 of PHONE has no leaves, so the error view appears once the empty answer arrives.
        E_showAttendance none = Robolectric.buildActivity(E_showAttendance.class, fromGroups(1, 2)).setup().get();
        View error = none.findViewById(R.id.showattendance_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        AtomicBoolean sent = new AtomicBoolean();
        // The REST call takes dd/MM/yyyy dates, while the list answers in yyyy-MM-dd.
        String date = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(day(6));
        // The leave is applied straight through the REST service rather than the form; the flag is
        // set only on a 200 answer.
        GlobalApp.getRestService().sendDatesPojoDO(new Pojo_attendance(PHONE, "E1002", "2", date, "00:00:00", "00:00:00", "Sick", "", "1"), new Callback<E_DateResponse>() {
            public void success(E_DateResponse answer, Response response) { sent.set(answer.getCode() == 200); }
            public void failure(RetrofitError e) { }
        });
        // Once the server confirms the new leave, the screen's refresh listener is read from
        // SwipeRefreshLayout's private mListener field and called, as a pull-down would call it.
        waitFor(sent::get);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(none.findViewById(R.id.swiperefreshstatus), "mListener")).onRefresh();
        // One row after the refresh means the new leave was loaded, and the error view must then
        // be gone.
        waitFor(() -> ((RecyclerView) none.findViewById(R.id.attendancelv)).getChildCount() == 1);
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void aModeTappedWhenTheLeaveTypesFailedDoesNotCrash() throws Exception {
        Intent started = fromGroups(0, 1);
        // The server stops after the groups screen has produced its intent but before the form
        // loads. The leave-type request therefore fails, the error layout shows, and tapping both
        // mode buttons must not throw.
        server.stop();
        E_Date form = launch(started, E_Date.class).get();
        waitFor(() -> form.findViewById(R.id.calendarlayout_error).getVisibility() == View.VISIBLE);
        form.findViewById(R.id.half).performClick();
        form.findViewById(R.id.multiple).performClick();
    }

    /** Opens the leave list and returns its rows once the server's answer is shown. */
    private static List<View> rows(Intent started) throws Exception {
        E_showAttendance screen = Robolectric.buildActivity(E_showAttendance.class, started).setup().get();
        RecyclerView list = screen.findViewById(R.id.attendancelv);
        waitFor(() -> list.getChildCount() > 0);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    private E_Date openForm() throws Exception {
        E_Date form = launch(fromGroups(0, 1), E_Date.class).get();
        TextView multiple = form.findViewById(R.id.multiple);
        Spinner reasons = form.findViewById(R.id.reasonSpinner);
        // the layout says "Multiple Days"; the server's second leave type, "Full Day", arrives with the type list
        waitFor(() -> multiple.getText().toString().equals("Full Day") && reasons.getAdapter() != null);
        // Idles once more so that work posted after the type list arrives finishes before any
        // taps.
        shadowOf(Looper.getMainLooper()).idle();
        return form;
    }

    /** Scrolls the calendar to the day's month and taps that day's cell. */
    private static void tapDay(CalendarPickerView calendar, Date day) {
        calendar.scrollToDate(day);
        // Scrolling posts work to the main looper; idling lays out that month so its cells exist.
        shadowOf(Looper.getMainLooper()).idle();
        List<CalendarCellView> cells = new ArrayList<>();
        collect(calendar, cells);
        // Cells are matched on the date that their tag's getDate returns, read by reflection. Only
        // current-month cells count, because a month grid also shows days of the neighbouring
        // months.
        for (CalendarCellView cell : cells)
            if (iso(ReflectionHelpers.callInstanceMethod(cell.getTag(), "getDate")).equals(iso(day)) && cell.isCurrentMonth()) {
                cell.performClick();
                return;
            }
        // Reached only when no current-month cell carries that date.
        fail("no cell for " + iso(day));
    }

    private static void collect(View v, List<CalendarCellView> cells) {
        // Depth-first walk that gathers every CalendarCellView below the given view.
        if (v instanceof CalendarCellView) cells.add((CalendarCellView) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), cells);
    }

    static Date day(int offset) {
        return daysFromToday(offset).getTime();
    }

    /**
     * The yyyy-MM-dd form, which is how the leave list returns getLeaveDate.
     */
    static String iso(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(d);
    }

    /** The leaves of Aarav as the server answers the app's leave-list call. */
    private List<E_getAttendanceList> leaves() throws Exception {
        // The answer goes into a list because the callback can only write into an effectively
        // final local, and the wait checks whether that list is still empty.
        List<List<E_getAttendanceList>> got = new ArrayList<>();
        GlobalApp.getRestService().getAttendance(PHONE, AARAV, new Callback<E_getAttendance>() {
            @Override
            public void success(E_getAttendance answer, Response response) {
                got.add(answer.getData());
            }

            @Override
            public void failure(RetrofitError error) {
                // A failed call fails the test at once instead of waiting out the timeout.
                fail(error.getMessage());
            }
        });
        waitFor(() -> !got.isEmpty());
        return got.get(0);
    }
}
