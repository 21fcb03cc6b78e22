/*
 * Lets a user file leave requests for the element whose elementID arrives in the launching intent.
 * On creation it asks the REST service for leave reasons and leave types, fills the reason
 * spinner, labels the two mode buttons, and sets up fixed requester and location spinners. The
 * user picks a mode (first leave type for half day, second for multiple days) and then taps dates
 * on a calendar running from today to one year ahead. Each accepted date becomes a Pojo_attendance
 * entry in pojolist: half days carry a start and stop time from a dialog, and other days carry
 * "00:00:00" for both. Submit sends every pending entry as its own request. The mode flags,
 * leavetypeID and the selected reason fields are shared state, read at the moment an entry is
 * built, so the reason and mode must be chosen before dates are tapped.
 */
package com.dorvero.smartparentbundleapp;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.squareup.timessquare.CalendarCellDecorator;
import com.squareup.timessquare.CalendarPickerView;
import com.squareup.timessquare.DefaultDayViewAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pojo.Pojo_attendance;

import alderia.E_DateResponse;
import alderia.E_getLeavetype;
import alderia.E_getLeavetypeList;
import alderia.E_leaveReason;
import alderia.E_leaveReasonList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import utils.DateFormate;
import utils.MyPrafrance;
import utils.ToastClass;

public class E_Date extends AppCompatActivity {

    /**
     * Filled from the server's leave reasons; its selection sets leavemsg, leavereason and
     * leaveMessageid.
     */
    private Spinner reasonSpinner;
    private Spinner parentSpinner;
    private Spinner campusSpinner;
    /**
     * requestedBy and forwhat hold the current text of the parent and campus spinners. elementID
     * is read once from the intent and copied into every entry.
     */
    private String reason, requestedBy, forwhat, elementID;
    private MyPrafrance prafrance;
    /**
     * Parallel to listReasonsID: index i in both lists, and position i in the reason spinner,
     * describe the same reason.
     */
    List<String> listReasons;
    List<String> listReasonsID;
    /**
     * After a mode button is pressed, exactly one of ishalfday and isfullday is true. isFirsttime
     * makes the calendar switch to multiple selection only on the first mode press.
     */
    private boolean isfullday, ishalfday, isFirsttime;
    private Button halfday, fullday, multipledays, btnsbmit;
    private CalendarPickerView calendar;
    private List<E_leaveReasonList> datas;
    /**
     * Pending requests, one per accepted date, sent one by one on submit, dropped once the server
     * confirms them, and pruned when a date is unselected.
     */
    ArrayList<Pojo_attendance> pojolist;
    private DateFormate dateFormate;
    private String dateString;
    /**
     * Rebuilt from the calendar's current selection on every submit.
     */
    List<String> dlist;
    private ProgressDialog dialog;
    /**
     * Copied from leavetypeidlist at index 0 (half day) or 1 (multiple days) when a mode button is
     * pressed, and stamped into each entry built afterwards.
     */
    String leavetypeID;
    Pojo_attendance pojo_attendance;
    private LinearLayout calendarlayout, errorLayout;
    private AppCompatTextView errotv;
    /**
     * Collects the time strings confirmed in the half-day dialog; unselecting a date removes the
     * first occurrence of that date's text and of the latest start and stop times.
     */
    List<String> halfdaylist;
    TextView tvfrom, tvto;
    boolean istime = false;
    /**
     * Upper bound of the calendar range, one year from the moment the screen is created.
     */
    Calendar nextYear;
    /**
     * Parallel lists from getLeaveType; index 0 drives the half-day button and index 1 the
     * multiple-days button.
     */
    List<String> leavetypenamelist;
    List<String> leavetypeidlist;
    /**
     * The last pair of times confirmed in the half-day dialog, in "HH:mm:ss" form.
     */
    String starttime, stoptime;
    /**
     * Taken from the reason spinner's current position; leavereason and leaveMessageid go into
     * each entry.
     */
    String leavemsg, leavereason, leaveMessageid;

    /**
     * Wires the views, starts both server lookups, and sets up the calendar, the mode buttons and
     * submit. With Retrofit 1 on Android the callbacks run on the main thread after onCreate
     * returns, so they can use views assigned further down.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.e_date);
        prafrance = new MyPrafrance(E_Date.this);
        calendarlayout = findViewById(R.id.calendarlayout);
        errorLayout = findViewById(R.id.calendarlayout_error);
        errotv = findViewById(R.id.errorText);
        elementID = getIntent().getStringExtra("elementID");

        ishalfday = false;
        isfullday = false;
        isFirsttime = true;

        tvfrom = findViewById(R.id.tvFrom);
        tvto = findViewById(R.id.tvTo);

        halfdaylist = new ArrayList<>();
        pojolist = new ArrayList<>();
        reasonSpinner = findViewById(R.id.reasonSpinner);
        parentSpinner = findViewById(R.id.parentSpinner);
        campusSpinner = findViewById(R.id.campusSpinner);

        // The reply fills the reason lists and the spinner later; until then leavereason and
        // leaveMessageid stay null.
        getLeaveReason(prafrance.getStringData("phone"), reasonSpinner);

        getLeaveType();

        parentSpinnerList = new ArrayList<String>();
        campusSpinnerList = new ArrayList<String>();

        // Fixed choices: position 0 and 1 map straight to the text stored in requestedBy.
        parentSpinnerList.add("Father");
        parentSpinnerList.add("Mother");

        campusSpinnerList.add("Campus");
        campusSpinnerList.add("Bus");
        ArrayAdapter<String> parentSpinnerAdapter = new ArrayAdapter<String>(E_Date.this, R.layout.text_layout, parentSpinnerList);
        parentSpinner.setAdapter(parentSpinnerAdapter);

        ArrayAdapter<String> campusSpinnerAdapter = new ArrayAdapter<String>(E_Date.this, R.layout.text_layout, campusSpinnerList);
        campusSpinner.setAdapter(campusSpinnerAdapter);

        parentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                requestedBy = parentSpinnerList.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        campusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                forwhat = campusSpinnerList.get(i);
                Log.e("MSG ^^ ", " **** ^^ ****** " + forwhat);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        halfday = findViewById(R.id.half);
        fullday = findViewById(R.id.full);
        multipledays = findViewById(R.id.multiple);
        btnsbmit = findViewById(R.id.btnSubmit);
        dateFormate = new DateFormate();
        dlist = new ArrayList<String>();

        nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 1);

        this.calendar = findViewById(R.id.calendar_view);
        Date today = new Date();

        // This first init preselects today, but the re-init below replaces it in single mode with
        // an empty selection, so no date starts selected.
        this.calendar.init(today, nextYear.getTime())
                .withSelectedDate(today);
        this.calendar.setCustomDayView(new DefaultDayViewAdapter());

        ArrayList<Date> datelist = new ArrayList<>();

        this.calendar.setDecorators(Collections.<CalendarCellDecorator>emptyList());
        this.calendar.init(new Date(), nextYear.getTime()).inMode(CalendarPickerView.SelectionMode.SINGLE).withSelectedDates(datelist);
        istime = true;
        // Every tap either adds an entry, opens the half-day time dialog, or only shows a hint
        // when no mode is chosen yet.
        this.calendar.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(final Date date) {


                // Day and month are zero-padded to two digits, and this string is also the key
                // used to find entries again on unselect.
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                dateString = sdf.format(date);

                // In half-day mode, no entry is added here; the dialog adds one only after valid
                // times are confirmed with OK.
                if (ishalfday) {

                    showDialog(false);

                } else {
                    if (isfullday) {

                        // A full-day entry has no real time range, so both times are "00:00:00".
                        // The reason fields are whatever the spinner last set.
                        pojo_attendance = new Pojo_attendance(prafrance.getStringData("phone"), elementID, leavetypeID, dateString, "00:00:00", "00:00:00", leavereason, "", leaveMessageid);
                        pojolist.add(pojo_attendance);

                    } else {
                        Toast.makeText(E_Date.this, "For to apply leave first select Halfday or Fullday", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onDateUnselected(Date date) {

                // Same pattern as on selection, so the formatted text matches the leaveDate stored
                // in the entries.
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

                halfdaylist.remove(sdf.format(date));
                halfdaylist.remove(starttime);
                halfdaylist.remove(stoptime);

                for (int i = 0; i < pojolist.size(); i++) {

                    // Entries are matched by their leaveDate string, so any entry for the
                    // unselected day is dropped.
                    if (pojolist.get(i).getLeaveDate().equals(sdf.format(date))) {
                        pojolist.remove(i);
                    }
                }

            }
        });

        this.calendar.highlightDates(calendar.getSelectedDates());

        Calendar.getInstance().add(Calendar.YEAR, -1);

        // Multiple-days mode uses the second leave type. Until the getLeaveType reply has put at
        // least two ids in leavetypeidlist, a press does nothing.
        multipledays.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (leavetypeidlist.size() < 2) return;
                ishalfday = false;
                isfullday = true;
                leavetypeID = leavetypeidlist.get(1);

                // The pressed button gets the first colour and the other button the second, which
                // marks the active mode.
                multipledays.setBackgroundColor(Color.rgb(97, 155, 247));
                halfday.setBackgroundColor(Color.rgb(112, 105, 103));

                // Only the first mode press re-inits the calendar in multiple mode, clearing any
                // selection. Later presses change only the flags and leavetypeID, so entries
                // already in pojolist keep the type they were built with.
                if (isFirsttime) {

                    calendar.setCustomDayView(new DefaultDayViewAdapter());

                    ArrayList<Date> datelist = new ArrayList<>();

                    calendar.setDecorators(Collections.<CalendarCellDecorator>emptyList());

                    calendar.init(new Date(), nextYear.getTime()).inMode(CalendarPickerView.SelectionMode.MULTIPLE).withSelectedDates(datelist);

                    isFirsttime = false;
                }

            }
        });

        // Half-day mode uses the first leave type; the same first-press re-init into multiple
        // selection applies.
        halfday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (leavetypeidlist.isEmpty()) return;
                isfullday = false;
                ishalfday = true;
                leavetypeID = leavetypeidlist.get(0);

                multipledays.setBackgroundColor(Color.rgb(112, 105, 103));
                halfday.setBackgroundColor(Color.rgb(97, 155, 247));

                if (isFirsttime) {
                    calendar.setCustomDayView(new DefaultDayViewAdapter());

                    ArrayList<Date> datelist = new ArrayList<>();
                    calendar.setDecorators(Collections.<CalendarCellDecorator>emptyList());
                    calendar.init(new Date(), nextYear.getTime()).inMode(CalendarPickerView.SelectionMode.MULTIPLE).withSelectedDates(datelist);

                    isFirsttime = false;
                }

            }
        });

        // Sends the pending entries, not the raw calendar selection. For example, three full-day
        // dates give three sendDates calls and up to three confirmation dialogs.
        btnsbmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                dlist = new ArrayList<>();

                for (Date date : calendar.getSelectedDates()) {
                    dlist.add(sdf.format(date));
                }

                Log.e("MSG ^^^^^^ ", elementID + " ***** " + leavetypeID + " *****  ****** " + pojolist);
                // A mode must have been chosen; otherwise nothing is sent, even if pojolist has
                // entries.
                if (ishalfday || isfullday) {

                    if (pojolist.size() != 0) {
                        for (int i = 0; i < pojolist.size(); i++) {
                            sendDates(pojolist.get(i));
                        }
                    } else {
                        Toast.makeText(E_Date.this, "You didn't choose any date", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(E_Date.this, "First select half day or full day along with the date", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * The cast requires the application class in the manifest to be GlobalApp, which supplies the
     * REST service.
     */
    private GlobalApp getAppEnv() {
        return ((GlobalApp) getApplication());

    }

    /**
     * Shows a progress dialog that the user cannot dismiss, kept in the dialog field.
     */
    void showdilog() {
        dialog = new ProgressDialog(this, R.style.StyledDialog);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setIndeterminateDrawable(ContextCompat.getDrawable(this, R.drawable.green_progress));
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * One network call per entry. Success needs code 200 in the response body; any other code only
     * shows a toast, and the entry stays in pojolist.
     */
    private synchronized void sendDates(Pojo_attendance pojo_attendance) {


        getAppEnv().getRestService().sendDatesPojoDO(pojo_attendance, new Callback<E_DateResponse>() {
            @Override
            public void success(E_DateResponse e_dateResponse, Response response) {
                if (e_dateResponse.getCode() == 200) {
                    pojolist.remove(pojo_attendance);
                    leaveconfirmdialog();
                } else {
                    Toast.makeText(E_Date.this, "Unable to send request for leave", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(E_Date.this, "Connection error.Try again." + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Inflated with no parent because the dialog supplies the container; the user can dismiss it.
     */
    private void leaveconfirmdialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(E_Date.this);
        LayoutInflater layoutInflaterAndroid = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View view = layoutInflaterAndroid.inflate(
                R.layout.e_confirmleave_dialog, null);

        alert.setView(view);
        alert.setCancelable(true);

        alert.show();

    }

    /**
     * Opens a 24-hour time picker and, on SET, writes the time into the given view as "HH:mm:00".
     * For example, 9 hours and 5 minutes give "09:05:00". CANCEL leaves the view's text unchanged.
     */
    private void showTimeDialog(final TextView textView) {

        AlertDialog.Builder builder = new AlertDialog.Builder(E_Date.this, R.style.MyAlertDialogStyle);

        builder.setTitle("Select Time");
        builder.setCancelable(false);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogView = inflater.inflate(R.layout.time_dialog, null);
        builder.setView(dialogView);

        final TimePicker timePicker = dialogView.findViewById(R.id.timePicker);
        timePicker.setIs24HourView(true);

        builder.setPositiveButton("SET", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                int hours = timePicker.getCurrentHour();
                int minutes = timePicker.getCurrentMinute();

                String Shour, Sminute;

                // Zero-padding keeps the text in the fixed "HH:mm:ss" shape that gettimeformat
                // parses.
                if (hours < 10)
                    Shour = "0" + hours;
                else
                    Shour = "" + hours;

                if (minutes < 10)
                    Sminute = "0" + minutes;
                else
                    Sminute = "" + minutes;

                textView.setText(Shour + ":" + Sminute + ":" + "00");

                dialogInterface.dismiss();
            }
        });

        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        builder.show();
    }

    /**
     * Asks for a start and stop time for the date just tapped (dateString) and adds a half-day
     * entry only when the start is before the stop. On a rejected pair it reopens itself with
     * fresh fields, passing updateflag through unchanged.
     */
    private void showDialog(final boolean updateflag) {

        AlertDialog.Builder alert = new AlertDialog.Builder(E_Date.this, R.style.MyAlertDialogStyle);

        alert.setTitle("Select time for half day leave");
        alert.setCancelable(false);
        LayoutInflater layoutInflaterAndroid = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View view = layoutInflaterAndroid.inflate(
                R.layout.e_timedialog, null);

        alert.setView(view);

        // Both fields start with the layout's own text; tapping either opens the time picker for
        // that field.
        final TextView txtStarttimee = view.findViewById(R.id.starttime);
        final TextView txtStoptimee = view.findViewById(R.id.stoptme);

        txtStarttimee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimeDialog(txtStarttimee);

            }
        });

        txtStoptimee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimeDialog(txtStoptimee);

            }
        });

        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface view, final int i) {

                istime = false;

                starttime = txtStarttimee.getText().toString();
                stoptime = txtStoptimee.getText().toString();

                // The pair is recorded in halfdaylist and shown in tvfrom and tvto before
                // validation, so rejected pairs are kept there too.
                halfdaylist.add(starttime);
                halfdaylist.add(stoptime);

                tvfrom.setText(txtStarttimee.getText().toString());
                tvto.setText(txtStoptimee.getText().toString());

                // "00:00:00" is read as "not chosen", so a real pick of midnight is rejected the
                // same way.
                if (starttime.equals("00:00:00") || stoptime.equals("00:00:00")) {
                    Toast.makeText(E_Date.this, "Select time first.", Toast.LENGTH_SHORT).show();
                    showDialog(updateflag);
                } else {

                    // Both times are normalised to "HH:mm:00" before comparing. For example,
                    // "09:30:00" and "13:00:00" pass because 09:30 is earlier than 13:00, while
                    // two equal times fail.
                    String stime = gettimeformat(starttime);
                    String endtime = gettimeformat(stoptime);

                    if (compareDate(stime, endtime)) {
                        pojo_attendance = new Pojo_attendance(prafrance.getStringData("phone"), elementID, leavetypeID, dateString, starttime, stoptime, leavereason, "", leaveMessageid);
                        pojolist.add(pojo_attendance);

                    } else {
                        ToastClass.showToast(E_Date.this, "Start time should be less than End time");
                        showDialog(updateflag);
                    }
                }

            }
        });

        alert.show();

    }

    /**
     * Parses "HH:mm:ss" in the default time zone and rebuilds it through getTime, dropping the
     * seconds; text that cannot be parsed gives null.
     */
    public String gettimeformat(String time) {
        String stime = null;
        SimpleDateFormat formate = new SimpleDateFormat("HH:mm:ss");
        try {
            Date date = formate.parse(time);
            stime = getTime(date);
        } catch (ParseException e) {
            stime = null;
        }

        return stime;
    }

    /**
     * Reads hour and minute in the default time zone, the same zone the parse used, so the clock
     * values come back unchanged and are zero-padded.
     */
    private String getTime(Date date) {
        String stime;
        String Shr, Smin;
        int hour, minute;
        hour = date.getHours();
        minute = date.getMinutes();

        if (hour <= 9)
            Shr = "0" + hour;
        else
            Shr = "" + hour;

        if (minute <= 9)
            Smin = "0" + minute;
        else
            Smin = "" + minute;

        stime = Shr + ":" + Smin + ":" + "00";
        return stime;
    }

    /**
     * True only when time1 is strictly earlier than time2. Parsing with "HH:mm" reads just the
     * leading hour and minute and ignores the trailing ":00". Date.compareTo returns exactly -1
     * for earlier, and an unparseable string gives false.
     */
    private boolean compareDate(String time1, String time2) {
        boolean flag = false;
        SimpleDateFormat formate = new SimpleDateFormat("HH:mm");
        try {
            Date date1 = formate.parse(time1);
            Date date2 = formate.parse(time2);

            if (date1.compareTo(date2) == -1) {
                flag = true;
            } else {
                flag = false;
            }
        } catch (ParseException e) {
            flag = false;
        }
        return flag;
    }

    /**
     * Resets the reason lists, asks the server for reasons for this phone number, and fills the
     * given spinner. Code 409 or a failed call hides the calendar and submit and shows error text
     * instead. Any other code leaves the screen as it is.
     */
    private void getLeaveReason(String phoneNo, final Spinner spinner) {

        listReasons = new ArrayList<>();
        listReasonsID = new ArrayList<>();
        getAppEnv().getRestService().getLeaveReason(phoneNo, new Callback<E_leaveReason>() {
            @Override
            public void success(E_leaveReason leaveReason, Response response) {
                if (leaveReason.getCode() == 200) {

                    // Names and ids are appended in the server's order, keeping the two lists
                    // aligned with the spinner positions.
                    datas = leaveReason.getData();

                    for (int i = 0; i < datas.size(); i++) {

                        E_leaveReasonList reasonItem = datas.get(i);

                        reasonItem.getMessageTitle().equals("Other");
                        listReasons.add(reasonItem.getMessageTitle());
                        listReasonsID.add(reasonItem.getLeaveMessageID());

                    }
                    ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(E_Date.this, R.layout.spinner_layout, listReasons);
                    // With no reasons the spinner gets no adapter, so no selection event fires and
                    // the reason fields stay unset.
                    if (datas.size() > 0) {
                        spinner.setAdapter(spinnerAdapter);
                    } else {
                        spinner.setAdapter(null);
                    }

                } else if (leaveReason.getCode() == 409) {
                    //No leave reasons are available
                    calendarlayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    errotv.setText("No leave resons are available");
                    btnsbmit.setVisibility(View.GONE);
                }

            }

            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(E_Date.this, "Connection Error.", Toast.LENGTH_LONG).show();
                calendarlayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                errotv.setText("Connection Error");
                btnsbmit.setVisibility(View.GONE);
            }

        });

        // The adapter is built from listReasons in the same order, so position i indexes both
        // lists directly.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                leavemsg = adapterView.getItemAtPosition(i).toString();
                leaveMessageid = listReasonsID.get(i);
                leavereason = listReasons.get(i);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Fills the parallel leave-type lists and labels the two mode buttons with the first two
     * names. This needs at least two types in a 200 reply; code 409 or a failed call hides the
     * calendar and submit as above.
     */
    private void getLeaveType() {

        leavetypenamelist = new ArrayList<>();
        leavetypeidlist = new ArrayList<>();

        getAppEnv().getRestService().getLeaveType(prafrance.getStringData("phone"), new Callback<E_getLeavetype>() {
            @Override
            public void success(E_getLeavetype e_getLeavetype, Response response) {

                int code = e_getLeavetype.getCode();

                if (code == 200) {

                    List<E_getLeavetypeList> list = e_getLeavetype.getData();

                    for (int i = 0; i < list.size(); i++) {

                        E_getLeavetypeList leaveType = list.get(i);
                        leavetypenamelist.add(leaveType.getLeaveTypeName());
                        leavetypeidlist.add(leaveType.getLeaveTypeID());
                    }

                    halfday.setText(leavetypenamelist.get(0));
                    multipledays.setText(leavetypenamelist.get(1));


                } else if (code == 409) {
                    calendarlayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    errotv.setText("No leave types are available");
                    btnsbmit.setVisibility(View.GONE);
                }

            }

            @Override
            public void failure(RetrofitError error) {
                calendarlayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                errotv.setText("Connection Error");
                btnsbmit.setVisibility(View.GONE);

            }
        });


    }


    public void ShowAlertDialogWithListview() {


        List<String> list = new ArrayList<String>();
        list.add("Cat");
        list.add("Dog");
        list.add("Horse");
        list.add("Elephant");
        list.add("Rat");
        list.add("Lion");

        final CharSequence[] Animals = pojolist.toArray(new String[pojolist.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(E_Date.this);
        builder.setTitle("Animals");
        builder.setItems(Animals, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Animals[i].toString();

            }
        });
        builder.create().show();

    }

    /**
     * Filled in onCreate with the fixed requester and location choices that the spinner listeners
     * read by position.
     */
    private ArrayList<String> parentSpinnerList, campusSpinnerList;

}
