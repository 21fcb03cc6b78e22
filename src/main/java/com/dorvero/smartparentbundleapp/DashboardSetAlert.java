/*
 * Shows a form for creating a location alert for one device. onCreate reads the device id,
 * coordinates and bus number from the launching Intent. The user then picks start and stop times
 * and weekdays, and the ok click sends them through the app's REST service. onCreate binds the
 * views before reading any of them, and all four clickable views arrive in onClick, which
 * validates the times before calling setAlertToServer. The activity finishes itself once the
 * server answers, whether the call succeeded or failed.
 */
package com.dorvero.smartparentbundleapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import alderia.Pojoresponce;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import utils.DateFormate;
import utils.MyPrafrance;
import utils.ToastClass;

public class DashboardSetAlert extends Activity {

    @BindView(R.id.busno)
    AppCompatTextView busno;
    @BindView(R.id.veh_lin)
    LinearLayout vehLin;
    @BindView(R.id.start_lin)
    LinearLayout startLin;
    @BindView(R.id.stop_lin)
    LinearLayout stopLin;
    @BindView(R.id.daymon)
    AppCompatCheckBox daymon;
    @BindView(R.id.daytues)
    AppCompatCheckBox daytues;
    @BindView(R.id.daywed)
    AppCompatCheckBox daywed;
    @BindView(R.id.daythur)
    AppCompatCheckBox daythur;
    @BindView(R.id.dayfri)
    AppCompatCheckBox dayfri;
    @BindView(R.id.daysat)
    AppCompatCheckBox daysat;
    @BindView(R.id.start_text)
    AppCompatTextView startText;
    @BindView(R.id.stop_text)
    AppCompatTextView stopText;


    private Activity activity;
    /**
     * lat and lng hold the text form of the Intent's doubles. For example, 12.5 becomes "12.5",
     * and a missing extra gives "0.0".
     */
    String deviceid, lat, lng;
    private MyPrafrance session;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_dash_setalert);
        // A reference kept for use as the Context inside the Retrofit callbacks and the toast
        // calls.
        activity = DashboardSetAlert.this;
        session = MyPrafrance.getInstance(activity);
        // Must follow setContentView, since binding looks up the ids in the layout just set. busno
        // is used two lines below and would not be bound otherwise.
        ButterKnife.bind(this);

        Intent intent = getIntent();

        deviceid = intent.getStringExtra("DEVICEID");
        double latitude = intent.getDoubleExtra("LAT", 0);
        double longitude = intent.getDoubleExtra("LNG", 0);
        lat = String.valueOf(latitude);
        lng = String.valueOf(longitude);

        String busNumber = intent.getStringExtra("BUSNO");
        busno.setText(busNumber);
    }


    /**
     * Only these four ids are wired to this method. Any other id reaching the switch matches no
     * case and does nothing.
     */
    @OnClick({ R.id.cancel, R.id.ok, R.id.start_text,R.id.stop_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.stop_text:
                // The time picker is tied to stopText (startText below). The ok branch reads the
                // chosen times back from those views' text.
                DateFormate.showTimeDialog(stopText, activity);
                break;
            case R.id.start_text:
                DateFormate.showTimeDialog(startText, activity);
                break;

            case R.id.cancel:
                finish();
                break;

            case R.id.ok:

                String day = getDays();
                String stime = startText.getText().toString();
                String endtime = stopText.getText().toString();

                // A field whose text is still "00:00:00" counts as not chosen. Submission stops
                // and the form stays open.
                if (stime.equals("00:00:00") || endtime.equals("00:00:00")) {
                    android.widget.Toast.makeText(activity, "Select time first.", android.widget.Toast.LENGTH_SHORT).show();

                } else {

                    // Both times go through gettimeformat before the comparison, so compareDate
                    // and the request see the same format.
                    String startTime = DateFormate.gettimeformat(stime);
                    String stopTime = DateFormate.gettimeformat(endtime);

                    // When compareDate returns false, nothing is sent and the user can correct the
                    // times.
                    if (!DateFormate.compareDate(startTime,stopTime)){
                        ToastClass.showToast(activity,"Start time should be less than End time");
                    } else {
                        setAlertToServer(day, startTime, stopTime);
                    }
                }
                break;
        }
    }

    private void setAlertToServer(String day, String stime, String endtime) {


        // The phone number comes from stored preferences under "phone". The literal "false" and ""
        // are fixed values for the last two request fields. Concatenating "" onto lat and lng
        // leaves those strings unchanged.
        GlobalApp.getRestService().setLocationAlert(session.getStringData("phone"), deviceid, "" + lat, "" + lng, stime, endtime, day, "false", "", new Callback<Pojoresponce>() {
            @Override
            public void success(Pojoresponce pojoresponce, Response response) {

                // Only a response code of 200 counts as created. Any other code shows an error
                // toast, but the form still closes below.
                if (pojoresponce.getCode() == 200) {

                    android.widget.Toast.makeText(activity, "Alert is Successfully created ", android.widget.Toast.LENGTH_SHORT).show();

                } else {
                    ToastClass.showToast(activity, "Internal error.Try again.");
                }
                finish();


            }

            @Override
            public void failure(RetrofitError error) {
                ToastClass.showToast(activity, "Please check your internet connection or try again later.");
                finish();
            }
        });

    }

    /**
     * Builds the checked days in week order, one letter each. Thursday uses "H" so it differs from
     * Tuesday's "T". For example, Monday, Thursday and Saturday checked gives "MHS", and nothing
     * checked gives an empty string.
     */
    public String getDays() {

        StringBuffer days = new StringBuffer();

        if (daymon.isChecked()) {
            days.append("M");

        }

        if (daytues.isChecked()) {
            days.append("T");
        }

        if (daywed.isChecked()) {
            days.append("W");
        }

        if (daythur.isChecked()) {
            days.append("H");
        }

        if (dayfri.isChecked()) {
            days.append("F");
        }

        if (daysat.isChecked()) {
            days.append("S");
        }


        return String.valueOf(days);
    }


}
