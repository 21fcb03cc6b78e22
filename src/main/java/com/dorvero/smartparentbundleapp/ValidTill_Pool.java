/*
 * Lets the user pick the date until which a pool stays valid, then forwards it with the pool
 * details to PoolSettingActivity. Pool fields arrive as intent extras, and when "update" is true
 * the existing date in "valid" preselects the calendar. Each date is kept in three shapes:
 * yyyy-MM-dd for display in text_valid, dd-MM-yyyy in checkdate for checkDate, and "yyyy-MM-dd
 * 00:00:00" in validtill for forwarding. The continue button accepts only a date after the current
 * moment, and back returns to ChoosePoolActivity.
 */
package com.dorvero.smartparentbundleapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.view.View;
import android.widget.CalendarView;
import android.widget.ImageView;

import customviews.MyTextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import utils.ToastClass;

public class ValidTill_Pool extends AppCompatActivity implements CalendarView.OnDateChangeListener, View.OnClickListener {

    private CalendarView calendarView;
    private AppCompatTextView text_valid;
    private MyTextView valid_btn;
    private String checkdate, allowsearch, poolid, source, destination, validtill, accid, othercontact;
    /**
     * Only when this is true are poolid, allowsearch and othercontact read from the intent and
     * forwarded.
     */
    private boolean updateflag;
    private ImageView back;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.validtill_pool);
        Intent i = getIntent();
        if (i != null) {
            updateflag = i.getBooleanExtra("update", false);
            if (updateflag) {
                poolid = i.getStringExtra("poolid");
                allowsearch = i.getStringExtra("allows");
                othercontact = i.getStringExtra("othercon");
            }

            accid = i.getStringExtra("accid");
            source = i.getStringExtra("source");
            destination = i.getStringExtra("dest");
            validtill = i.getStringExtra("valid");
        }
        init();
    }

    private void init() {
        calendarView = findViewById(R.id.poolcalendarView);
        text_valid = findViewById(R.id.pool_valid);
        valid_btn = findViewById(R.id.valid_button);
        calendarView.setOnDateChangeListener(this);
        valid_btn.setOnClickListener(this);
        if (updateflag) {
            // Expects validtill as "yyyy-MM-dd time". The month is reduced by one because
            // setDefaultDate puts it straight into the zero-based Calendar.MONTH: "03" becomes 2,
            // which Calendar reads as March.
            String[] splitdate = validtill.split(" ");
            String datestring = splitdate[0];
            String[] datesplit = datestring.split("-");
            int month = Integer.parseInt(datesplit[1]) - 1;
            String modifydate = datesplit[0] + "-" + month + "-" + datesplit[2];
            calendarView.setDate(setDefaultDate(modifydate));
            text_valid.setText(splitdate[0]);
            // keep the existing date checkable when the user does not pick a new one
            checkdate = datesplit[2] + "-" + datesplit[1] + "-" + datesplit[0];
        }

        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ValidTill_Pool.this,ChoosePoolActivity.class);
                intent.putExtras(getIntent());
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onSelectedDayChange(CalendarView calendarView, int year, int month, int dayOfMonth) {
        String mnth;
        String day = "";
        // CalendarView months are zero-based, so one is added. Month and day are then zero-padded:
        // month 2 and day 5 become "03" and "05".
        int currentmonth = month + 1;
        if (currentmonth < 10) {
            mnth = "0" + currentmonth;
        } else {
            mnth = "" + currentmonth;
        }
        if (dayOfMonth < 10) {
            day = "0" + dayOfMonth;
        } else {
            day = "" + dayOfMonth;
        }
        text_valid.setText(year + "-" + mnth + "-" + day);
        // checkdate and validtill are always set together with the displayed text. A non-empty
        // text_valid therefore means checkdate is set.
        checkdate = day + "-" + mnth + "-" + year;
        validtill = year + "-" + mnth + "-" + day + " 00:00:00";
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.valid_button) {
            // The text is empty only when not updating and no day has been picked yet.
            if (text_valid.getText().toString().length() > 0) {
                if (checkDate(checkdate)) {
                    Intent intent = new Intent(this, PoolSettingActivity.class);
                    if (updateflag) {
                        intent.putExtra("poolid", poolid);
                        intent.putExtra("othercon", othercontact);
                        intent.putExtra("allows", allowsearch);
                    }
                    intent.putExtra("update", updateflag);
                    intent.putExtra("accid", accid);
                    intent.putExtra("source", source);
                    intent.putExtra("dest", destination);
                    // The chosen date is forwarded under "validtill" with a midnight time, not
                    // under the incoming key "valid".
                    intent.putExtra("validtill", validtill);
                    startActivity(intent);
                    finish();
                } else {
                    ToastClass.showToast(ValidTill_Pool.this, "Select date greater than today");
                }
            } else {
                ToastClass.showToast(ValidTill_Pool.this, "Select Date first");
            }
        }
    }

    /**
     * Expects a month that is already zero-based. Only the date fields are set, so the time of day
     * stays the current time.
     */
    private long setDefaultDate(String date) {
        String[] datesplit = date.split("-");
        int year = Integer.parseInt(datesplit[0]);
        int month = Integer.parseInt(datesplit[1]);
        int day = Integer.parseInt(datesplit[2]);
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DAY_OF_MONTH, day);
        return c.getTimeInMillis();
    }

    private boolean checkDate(String checkString) {
        DateFormat formatter;
        formatter = new SimpleDateFormat("dd-MM-yyyy");
        Date date;
        try {
            // The parsed date is midnight of the chosen day and is compared with the current
            // moment. Today always fails because its midnight has already passed, while tomorrow
            // passes. A parse error is logged and returns false.
            date = formatter.parse(checkString);
            Date currentdate = new Date();

            if (date.compareTo(currentdate) > 0) {
                return true;
            } else if (date.compareTo(currentdate) < 0) {
                return false;
            } else if (date.compareTo(currentdate) == 0) {
                return false;
            }
        } catch (ParseException e) {
            Log.e("&*&*&*& ", " " + e);
        }
        return false;
    }
}
