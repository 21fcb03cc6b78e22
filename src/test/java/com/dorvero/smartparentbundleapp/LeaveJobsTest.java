package com.dorvero.smartparentbundleapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.squareup.timessquare.CalendarCellView;
import com.squareup.timessquare.CalendarPickerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import alderia.E_getAttendance;
import alderia.E_getAttendanceList;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LeaveJobsTest extends ServerTestBase {

    /** Aarav, the first child of PHONE; the seed gives him two leaves. */
    static final String AARAV = "GPS-2019-014";

    @Test
    public void appliesHalfDayAndWholeDaysPickedOnTheCalendar() throws Exception {
        E_Date form = openForm();
        CalendarPickerView calendar = form.findViewById(R.id.calendar_view);
        form.findViewById(R.id.half).performClick();
        tapDay(calendar, day(1));
        AlertDialog times = latest();
        pickTime(times.findViewById(R.id.starttime), 9, 30);
        pickTime(times.findViewById(R.id.stoptme), 13, 0);
        times.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        form.findViewById(R.id.multiple).performClick();
        tapDay(calendar, day(2));
        tapDay(calendar, day(3));
        int shown = ShadowDialog.getShownDialogs().size();
        form.findViewById(R.id.btnSubmit).performClick();

        waitFor(() -> ShadowDialog.getShownDialogs().size() == shown + 3);
        List<String> kept = new ArrayList<>();
        for (E_getAttendanceList l : leaves()) kept.add(l.getLeaveDate() + " " + l.getLeaveFromTime() + "-" + l.getLeaveToTime() + " " + l.getDescription() + " " + l.getStatus());
        assertEquals(true, kept.contains(iso(day(1)) + " 09:30:00-13:00:00 Sick PENDING"));
        assertEquals(true, kept.contains(iso(day(2)) + " 00:00:00-00:00:00 Sick PENDING"));
        assertEquals(true, kept.contains(iso(day(3)) + " 00:00:00-00:00:00 Sick PENDING"));
        assertEquals(5, kept.size());
    }

    private E_Date openForm() throws Exception {
        Intent started = fromGroups(0, 1);
        assertEquals(E_Date.class.getName(), started.getComponent().getClassName());
        E_Date form = Robolectric.buildActivity(E_Date.class, started).setup().get();
        TextView half = form.findViewById(R.id.half);
        Spinner reasons = form.findViewById(R.id.reasonSpinner);
        waitFor(() -> half.getText().toString().equals("Half Day") && reasons.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        return form;
    }

    private static AlertDialog latest() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Opens the 24-hour picker of a time field, turns it to h:m and presses SET. */
    private static void pickTime(TextView field, int h, int m) {
        field.performClick();
        AlertDialog picker = latest();
        TimePicker time = picker.findViewById(R.id.timePicker);
        time.setHour(h);
        time.setMinute(m);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Scrolls the calendar to the day's month and taps that day's cell. */
    private static void tapDay(CalendarPickerView calendar, Date day) {
        calendar.scrollToDate(day);
        shadowOf(Looper.getMainLooper()).idle();
        List<CalendarCellView> cells = new ArrayList<>();
        collect(calendar, cells);
        for (CalendarCellView cell : cells)
            if (iso(ReflectionHelpers.callInstanceMethod(cell.getTag(), "getDate")).equals(iso(day)) && cell.isCurrentMonth()) {
                cell.performClick();
                return;
            }
        fail("no cell for " + iso(day));
    }

    private static void collect(View v, List<CalendarCellView> cells) {
        if (v instanceof CalendarCellView) cells.add((CalendarCellView) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), cells);
    }

    static Date day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return c.getTime();
    }

    static String iso(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(d);
    }

    /** The leaves of Aarav as the server answers the app's leave-list call. */
    private List<E_getAttendanceList> leaves() throws Exception {
        List<List<E_getAttendanceList>> got = new ArrayList<>();
        GlobalApp.getRestService().getAttendance(PHONE, AARAV, new Callback<E_getAttendance>() {
            @Override
            public void success(E_getAttendance answer, Response response) {
                got.add(answer.getData());
            }

            @Override
            public void failure(RetrofitError error) {
                fail(error.getMessage());
            }
        });
        waitFor(() -> !got.isEmpty());
        return got.get(0);
    }
}
