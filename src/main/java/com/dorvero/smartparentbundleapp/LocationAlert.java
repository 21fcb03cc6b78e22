/*
 * Lets a parent pick a circular area on a Google map, give it a time window and weekdays, and send
 * it to the server as a location alert for a chosen bus device. It either creates a new alert or
 * edits one passed in by intent. Once the map is ready, the intent picks the mode: a new alert
 * offers devices from the local database, and an edit pre-fills the stored values. Confirming the
 * schedule dialog fetches the device's route stops from the server and marks them on the map. It
 * also splits the stops into Directions API requests, which are downloaded and parsed off the main
 * thread and drawn as a polyline. Tapping the map, dragging a marker or clicking a marker moves
 * the 1000 m circle, and the Set Alert button geocodes the circle's centre, asks for confirmation
 * and posts the alert.
 */
package com.dorvero.smartparentbundleapp;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import database.DatabaseAdapter;

import drawrouteutils.HttpConnection;
import drawrouteutils.PathJSONParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import pojo.PojoStudent;

import alderia.Pojoresponce;
import alderia.RouteCodeMessage;
import alderia.RouteData;

import dalsavex.RestService;

import retrofit.RetrofitError;
import retrofit.client.Response;

import utils.ConnectionDetector;
import utils.GetAddress;
import utils.MyAlert;
import utils.MyPrafrance;
import utils.P;
import utils.ToastClass;

/**
 * The activity is its own click, map-ready, API-client and location listener, so every callback
 * shares the fields below. All map-dependent setup waits for onMapReady.
 */
public class LocationAlert extends AppCompatActivity implements View.OnClickListener, OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {
    private DatabaseAdapter database;
    /**
     * Progress dialog created by showdilog. getBusRoute, setAlertToServer and ParserTask all
     * dismiss this same field, so it must exist before any of their callbacks run.
     */
    private ProgressDialog dialog;
    private GoogleMap googleMap;
    /**
     * Parallel lists filled from the same student rows. Index i in each list refers to the same
     * device, which lets one spinner position pick the bus number, device id and student name
     * together.
     */
    private ArrayList<String> assestName, couponNumber, stuName;
    // Constants
    private static final float SMALLEST_DISPLACEMENT = 0.25F;
    private static final long INTERVAL = 1000 * 60 * 1; //1 minute
    private static final long FASTEST_INTERVAL = 1000 * 60 * 1; // 1 minute

    // Location
    private LocationRequest locationRequest;
    private GoogleApiClient googleApiClient;
    // Circle
    private Circle mCircle;
    private ConnectionDetector detector;
    // Marker
    private Marker circuleMarker;

    private ArrayList<PojoStudent> couponList;

    //widgets
    private CardView infoPanel;
    /**
     * True while the info card is hidden; showInfoWindow flips it together with the card's
     * visibility.
     */
    private boolean isinfoHide = true;
    private ImageView helpButton;
    private TextView infoSetAlert, currentDeviceText;
    private TextView infoDemo;
    private TextView infogotIt;
    private RelativeLayout pic_help_Desk;
    /**
     * True while the help picture is hidden. infoDemo, crossWindow and the back press keep it in
     * step with pic_help_Desk.
     */
    private boolean isDemo = true;
    private ImageView backImage;
    private LinearLayout changeDeviceLayout;
    private ImageView crossImage;
    private MyPrafrance prafrance;
    /**
     * couponCodea is the device identifier sent to getBusRoute and setAlertToServer. In add mode
     * the spinner sets it; in edit mode it comes from the coupon extra.
     */
    private String couponCodea = null, deviceName = null, stopd, studentName = null;
    /**
     * Centre of the chosen alert area; 0,0 means nothing is selected. The Set Alert click checks
     * this, so a point lying exactly on the equator or the prime meridian counts as unset.
     */
    private double lat = 0, lng = 0;
    /**
     * isMapZoomed lets ParserTask move the camera only for the first leg it draws. update is true
     * when an existing alert is being edited.
     */
    private boolean isMapZoomed = false, update;
    /**
     * Set by the first location permission request; closing the prompt resumes the screen, and
     * the permission is not asked for again.
     */
    private boolean permissionAsked = false;
    /**
     * startd and stopd hold the validated HH:mm:00 times and alloweddays holds the weekday
     * letters. updateflagserver holds the string true or false that is passed to the server.
     */
    private String startd, alloweddays, starttime, endtime, updateflagserver;
    private boolean isSingle = false;
    /**
     * Empty for a new alert; edit mode replaces it with the alertid extra before the alert is
     * sent.
     */
    private String alertid = "";
    private String deviceid, latExtra, lngExtra;
    /**
     * savedCentre is the stored centre of the alert being edited. newlatlng is the last device
     * position taken from onLocationChanged.
     */
    private LatLng savedCentre, newlatlng;
    // Number of route points per Directions API request.
    private static final int LIMIT_DIRCTION_API = 7;
    // Executors
    private ExecutorService excutor;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested once content
        // has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.location_alert);
        detector = new ConnectionDetector(this);
        database = new DatabaseAdapter(LocationAlert.this);
        prafrance = new MyPrafrance(this);
        // Init Views
        intiViews();
        // Get Google Map fragment and get location point tap latLng.
        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        // onMapReady then drives the rest of the setup, including reading the intent.
        mapFragment.getMapAsync(this);
        // Create location request; call for location updates.
        createLocationRequest();
        // Build google client
        googleApiClient = new GoogleApiClient
                .Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        // Always show the location settings dialog.
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        // This will check for status of GPS if its is ON or OFF.
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        // The callback only acts on RESOLUTION_REQUIRED, showing the system dialog with request
        // code 1000. SUCCESS and any other status leave things as they are.
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final com.google.android.gms.common.api.Status status = result.getStatus();
                final LocationSettingsStates state = result.getLocationSettingsStates();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        break;

                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            // Show the dialog by calling startResolutionForResult(), and check the result
                            // in onActivityResult().
                            status.startResolutionForResult(LocationAlert.this, 1000);
                        } catch (IntentSender.SendIntentException e) {
                        }
                        break;
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Check for the integer request code originally supplied to startResolutionForResult().
            case 1000:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        data.getStringExtra("result");
                        break;
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connect google client.
        googleApiClient.connect();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume the client may still be connecting, so this mainly restarts updates
        // after a pause.
        if (googleApiClient.isConnected()) {
            startLocationUpdates();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The check keeps removeLocationUpdates from being called on a client that is not
        // connected.
        if (googleApiClient.isConnected()) {
            stopLocationUpdates();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (googleApiClient != null && googleApiClient.isConnected()) {
            googleApiClient.disconnect();
        }
    }

    /**
     * Creating location request object
     */
    protected void createLocationRequest() {
        // With both intervals at one minute and a 0.25 m displacement, updates arrive about once a
        // minute whenever the device has moved at all.
        locationRequest = new LocationRequest();
        locationRequest.setInterval(INTERVAL);
        locationRequest.setFastestInterval(FASTEST_INTERVAL);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setSmallestDisplacement(SMALLEST_DISPLACEMENT);
    }

    /**
     * Reads the intent that opened the screen and chooses edit or add mode. It runs from
     * onMapReady because both paths draw on the map and write to views bound in intiViews.
     */
    private void getDataFromIntent() {
        Intent i = getIntent();
        if (i != null) {
            update = i.getBooleanExtra("update", false);
            if (update) {  // Edit an existing alert.
                deviceid = i.getStringExtra("deviceid");
                couponCodea = i.getStringExtra("coupon");
                deviceName = i.getStringExtra("devicename");
                latExtra = i.getStringExtra("lat");
                lngExtra = i.getStringExtra("lng");

                starttime = i.getStringExtra("starttime");
                endtime = i.getStringExtra("endtime");
                alloweddays = i.getStringExtra("alloweddays");
                alertid = i.getStringExtra("alertid");
                // The same keys were just read as strings, so the parsed string values act as the
                // defaults here. Both extras must therefore be present and numeric, or parseDouble
                // throws.
                double lat = i.getDoubleExtra("lat", Double.parseDouble(latExtra));
                double lng = i.getDoubleExtra("lng", Double.parseDouble(lngExtra));
                savedCentre = new LatLng(lat, lng);
                // Clears any old circle; the stored area is redrawn after the route loads.
                if (mCircle != null)
                    mCircle.remove();
                infoSetAlert.setText("Update");
                // Loads and draws the route for the edited device. Its success callback then
                // places the circle at savedCentre.
                getBusRoute(deviceid, prafrance.getStringData("phone"));
                currentDeviceText.setText("Edit Alert");
                updateflagserver = "true";
                // In edit mode the dialog shows the device name instead of the spinner and
                // pre-fills the stored start and end times.
                showDialog(update);
            } else {  // Add a new alert.
                couponList = new ArrayList<>();
                changeDeviceLayout.setVisibility(View.VISIBLE);
                // The database is opened only for this read and closed straight after it.
                database.open();
                couponList = database.getStudentInfo();
                database.close();
                // With no stored students no dialog appears, so no device is selected and the
                // parallel lists stay null.
                if (couponList.size() > 0) {
                    assestName = new ArrayList<>();
                    couponNumber = new ArrayList<>();
                    stuName = new ArrayList<>();
                    for (int j = 0; j < couponList.size(); j++) {
                        PojoStudent student = couponList.get(j);
                        assestName.add(student.getBusNumber());
                        couponNumber.add(student.getDeviceId());
                        stuName.add(student.getStudentName());
                    }
                    updateflagserver = "false";
                    showDialog(false);
                }
            }
        }
    }

    /**
     * Set Circule on map.
     *
     * @param point tap point.
     */
    private void setCircule(LatLng point) {
        // The point is recorded first, so the Set Alert button can use it even when the map is not
        // available to draw on.
        lat = point.latitude;
        lng = point.longitude;
        // The circle and marker are always created together below, so a non-null circle means
        // there is also a marker to remove.
        if (mCircle != null) {
            mCircle.remove();
            circuleMarker.remove();
        }
        int strokeColor = getResources().getColor(R.color.primary);
        int fillColor = getResources().getColor(R.color.primary_light);
        // Radius is in metres, so the alert area reaches 1 km from the point in every direction.
        CircleOptions circleOptions = new CircleOptions()
                .center(point)
                .radius(1000)
                .fillColor(fillColor)
                .strokeColor(strokeColor)
                .strokeWidth(3);
        if (googleMap != null) {
            // Recentres on the point at zoom 13 every time the area moves.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 13));
            mCircle = googleMap.addCircle(circleOptions);
            if (update) {    // Adding marker icon to selected point on map for update alert.
                circuleMarker = googleMap.addMarker(new MarkerOptions()
                        .position(point)
                        .title("")
                        .snippet("" + deviceName)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_icon)).draggable(true));
            } else {  // Adding marker icon to selected point on map for add alert.
                circuleMarker = googleMap.addMarker(new MarkerOptions()
                        .position(point)
                        .title("")
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_icon)).draggable(true));
            }
            circuleMarker.showInfoWindow();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 100 matches the requests made from startLocationUpdates and initCamera. The result
        // only shows a Snackbar and does not start updates itself.
        switch (requestCode) {
            case 100: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Snackbar.make(infoSetAlert, "Permission Granted, Now you can access location data.", Snackbar.LENGTH_LONG).show();
                } else {
                    Snackbar.make(infoSetAlert, "Permission Denied, You cannot access location data.", Snackbar.LENGTH_LONG).show();
                }
                break;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Initialisation of View nad other stuff.
     */
    private void intiViews() {
        // All listeners below send clicks to onClick, which tells the views apart by id. This must
        // run before getDataFromIntent, which writes to infoSetAlert, currentDeviceText and
        // changeDeviceLayout.
        infoPanel = findViewById(R.id.infoCard);
        infogotIt = findViewById(R.id.infoGot);
        helpButton = findViewById(R.id.infoHelp);
        infoSetAlert = findViewById(R.id.infoSetAlert);
        infoDemo = findViewById(R.id.infoDemo);
        crossImage = findViewById(R.id.crossWindow);
        pic_help_Desk = findViewById(R.id.picHelpLayout);
        backImage = findViewById(R.id.backImage);
        currentDeviceText = findViewById(R.id.deviceName);
        changeDeviceLayout = findViewById(R.id.changeDeviceLayout);
        infogotIt.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        infoSetAlert.setOnClickListener(this);
        infoDemo.setOnClickListener(this);
        crossImage.setOnClickListener(this);
        backImage.setOnClickListener(this);
        changeDeviceLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backImage: {
                finish();
            }
            break;
            case R.id.infoHelp: {
                showInfoWindow();
            }
            break;
            case R.id.infoGot: {
                showInfoWindow();
            }
            break;
            case R.id.infoDemo: {
                // Toggles the help picture; crossWindow and the back press only ever hide it.
                if (isDemo) {
                    pic_help_Desk.setVisibility(View.VISIBLE);
                    isDemo = false;
                } else {
                    pic_help_Desk.setVisibility(View.GONE);
                    isDemo = true;
                }
            }
            break;
            case R.id.infoSetAlert: {
                // Needs an area picked on the map. The button stays disabled only while the
                // address is looked up, because showConfirmAlert enables it again just before
                // showing its dialog.
                if (lat != 0 && lng != 0) {
                    infoSetAlert.setEnabled(false);
                    String address = GetAddress.getAdress(this, lat, lng);
                    showConfirmAlert(address);
                } else {
                    MyAlert.showAlertDialod(this, "Please tap on map to select a location alert area.");
                }
            }
            break;
            case R.id.crossWindow: {
                pic_help_Desk.setVisibility(View.GONE);
                isDemo = true;
            }
            break;
        }
    }

    @Override
    public void onBackPressed() {
        // Close the help picture first, then the info panel, before leaving.
        if (!isDemo) {
            pic_help_Desk.setVisibility(View.GONE);
            isDemo = true;
        } else if (!isinfoHide) {
            showInfoWindow();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Toggle the visibility of the info panel.
     */
    private void showInfoWindow() {
        if (isinfoHide) {
            infoPanel.setVisibility(View.VISIBLE);
            isinfoHide = false;
        } else {
            infoPanel.setVisibility(View.GONE);
            isinfoHide = true;
        }
    }


    /**
     * Builds the schedule dialog. updateflag chooses between showing the fixed device name and
     * offering a device spinner, and the same flag is passed on whenever the dialog is rebuilt
     * after invalid input.
     */
    private void showDialog(final boolean updateflag) {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(LocationAlert.this, R.style.MyAlertDialogStyle);
        dialog.setTitle("ADD ALERT");
        // Not cancellable, so the only exits are OK, which may rebuild the dialog, and CANCEL,
        // which closes the activity.
        dialog.setCancelable(false);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogV = inflater.inflate(R.layout.dialog_layout, null);
        dialog.setView(dialogV);
        final Spinner busSpinner = dialogV.findViewById(R.id.busSpinner);
        final AppCompatTextView txtStarttime = dialogV.findViewById(R.id.start_text);
        final AppCompatTextView txtStoptime = dialogV.findViewById(R.id.stop_text);
        AppCompatTextView busNo = dialogV.findViewById(R.id.busno);
        final AppCompatCheckBox dayMon = dialogV.findViewById(R.id.daymon);
        final AppCompatCheckBox daytue = dialogV.findViewById(R.id.daytues);
        final AppCompatCheckBox daywed = dialogV.findViewById(R.id.daywed);
        final AppCompatCheckBox daythr = dialogV.findViewById(R.id.daythur);
        final AppCompatCheckBox dayfri = dialogV.findViewById(R.id.dayfri);
        final AppCompatCheckBox daysat = dialogV.findViewById(R.id.daysat);

        if (updateflag) {
            busNo.setVisibility(View.VISIBLE);
            busSpinner.setVisibility(View.GONE);
            busNo.setText(deviceName);
            txtStarttime.setText(starttime); // Pre-fill start time if you want to update alert.
            txtStoptime.setText(endtime);  // Pre-fill end time if you want to update alert.

        } else {
            // The spinner shows bus numbers from assestName. Its positions index all three
            // parallel lists, so those lists must have the same length.
            ArrayAdapter<String> busAdapter = new ArrayAdapter<String>(this, R.layout.text_layout, assestName);
            busSpinner.setAdapter(busAdapter);
            busSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    couponCodea = couponNumber.get(position);
                    studentName = stuName.get(position);
                    deviceName = assestName.get(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }


        // Both time fields open the picker, which writes the chosen time straight into the field
        // that was tapped.
        txtStarttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeDialog(txtStarttime);
            }
        });

        txtStoptime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeDialog(txtStoptime);
            }
        });

        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Weekdays are read before validation, so they are stored even when the dialog has
                // to be shown again.
                alloweddays = getDays();
                String startText = txtStarttime.getText().toString();
                String stopText = txtStoptime.getText().toString();
                // A field still reading 00:00:00 counts as unpicked, so midnight cannot be chosen
                // for either end. A new dialog is built, so earlier picks are not carried over.
                if (startText.equals("00:00:00") || stopText.equals("00:00:00")) {
                    Toast.makeText(LocationAlert.this, "Select time first.", Toast.LENGTH_SHORT).show();
                    showDialog(updateflag);
                } else {
                    // Both times are normalised to zero-padded HH:mm:00 before they are compared;
                    // for example 9:05:00 becomes 09:05:00.
                    startd = gettimeformat(startText);
                    stopd = gettimeformat(stopText);
                    // Only a start strictly before the end passes. Equal times, or a window
                    // crossing midnight such as 22:00 to 06:00, are refused.
                    if (compareDate(startd, stopd)) {
                        if (googleMap != null) { // If any marker selected then clear.
                            isMapZoomed = false;
                            // Clearing the map drops any earlier circle, stops and route. lat and
                            // lng are reset to mark the area as unset, and the next route load may
                            // move the camera again.
                            googleMap.clear();
                            lat = 0;
                            lng = 0;
                        }
                        getDays();
                        // Loads the route for the selected device onto the now empty map.
                        getBusRoute(couponCodea, prafrance.getStringData("phone"));
                    } else {
                        ToastClass.showToast(LocationAlert.this, "Start time should be less than End time");
                        showDialog(updateflag);
                    }

                }

            }

            // Builds the weekday code from the checked boxes in fixed Monday-to-Saturday order,
            // with Tuesday as T and Thursday as H. For example, Monday, Wednesday and Friday give
            // MWF, and no checked boxes give an empty string.
            public String getDays() {
                final StringBuffer dayBuffer = new StringBuffer();
                if (dayMon.isChecked()) {
                    dayBuffer.append("M");
                }
                if (daytue.isChecked()) {
                    dayBuffer.append("T");
                }
                if (daywed.isChecked()) {
                    dayBuffer.append("W");
                }
                if (daythr.isChecked()) {
                    dayBuffer.append("H");
                }
                if (dayfri.isChecked()) {
                    dayBuffer.append("F");
                }
                if (daysat.isChecked()) {
                    dayBuffer.append("S");
                }

                return String.valueOf(dayBuffer);
            }

        });

        // Cancelling finishes the activity as well as closing the dialog.
        dialog.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });

        dialog.show();
    }

    /**
     * Fills the given text field with the time chosen on a 24-hour picker, written as HH:mm:00.
     * CANCEL leaves the field unchanged.
     */
    private void showTimeDialog(final AppCompatTextView appCompatTextView) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(LocationAlert.this, R.style.MyAlertDialogStyle);
        dialog.setTitle("Select Time");
        dialog.setCancelable(false);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogV = inflater.inflate(R.layout.time_dialog, null);
        dialog.setView(dialogV);
        final TimePicker timePicker = dialogV.findViewById(R.id.timePicker);
        timePicker.setIs24HourView(true);

        dialog.setPositiveButton("SET", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int selectedHour = timePicker.getCurrentHour();
                int selectedMinute = timePicker.getCurrentMinute();
                // Zero-pads each part; for example 9 hours and 5 minutes give 09:05:00.
                String hour = selectedHour < 10 ? "0" + selectedHour : "" + selectedHour;
                String min = selectedMinute < 10 ? "0" + selectedMinute : "" + selectedMinute;
                String time = hour + ":" + min + ":00";
                appCompatTextView.setText(time);
                dialog.dismiss();
            }
        });

        dialog.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Parses both times with the HH:mm pattern; parse reads from the start of the string, so the
     * trailing :00 is ignored. Date.compareTo returns -1 only when the first time is earlier. So
     * 08:30:00 against 09:00:00 gives true, while equal times or a parse failure give false.
     */
    private boolean compareDate(String start, String stop) {
        boolean isEarlier = false;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");

        try {
            Date date1 = simpleDateFormat.parse(start);
            Date date2 = simpleDateFormat.parse(stop);
            if (date1.compareTo(date2) == -1) {
                isEarlier = true;
            } else {
                isEarlier = false;
            }
        } catch (ParseException e) {
        }

        return isEarlier;

    }

    /**
     * Round-trips a time through HH:mm:ss parsing and getTime, which drops the seconds. Returns
     * null if the text cannot be parsed.
     */
    private String gettimeformat(String time) {
        SimpleDateFormat fmt;
        String formatted = null;
        try {
            fmt = new SimpleDateFormat("HH:mm:ss");
            Date timeFormatDate = fmt.parse(time);
            formatted = getTime(timeFormatDate);
        } catch (ParseException e) {

        }
        return formatted;
    }

    /**
     * Formats hours and minutes with leading zeros and a fixed :00 for seconds, so 7 and 5 become
     * 07:05:00.
     */
    private String getTime(Date time) {
        String hour, min;
        int hh = time.getHours();
        int mm = time.getMinutes();
        hour = hh > 9 ? "" + hh : "0" + hh;
        min = mm > 9 ? "" + mm : "0" + mm;
        return hour + ":" + min + ":00";
    }


    /**
     * Shows a non-cancellable progress dialog and stores it in the shared dialog field. It is
     * skipped while the activity is finishing, and the field then keeps its previous value.
     */
    private void showdilog() {
        if (!LocationAlert.this.isFinishing()) {
            dialog = new ProgressDialog(this, R.style.StyledDialog);
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setIcon(null);
            dialog.setMessage("Please wait");
            dialog.setIndeterminateDrawable(ContextCompat.getDrawable(this, R.drawable.demo_progress));
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * Posts the alert with the owner's phone from preferences, the circle centre as strings, the
     * normalised times, the weekday letters, the update flag and the alert id. It dismisses the
     * shared progress dialog, so showdilog must have run first; the getBusRoute call that follows
     * the schedule dialog ensures this.
     */
    private void setAlertToServer(String couponCode) {
        final GlobalApp appEnv = getAppEnv();
        RestService service = GlobalApp.getRestService();
        String isAlldayAlert;

        if (startd.equalsIgnoreCase("00:00:00")) {
            isAlldayAlert = "true";
        } else {
            isAlldayAlert = "false";
        }

        service.setLocationAlert(prafrance.getStringData("phone"), couponCode, lat + "", lng + "", startd, stopd, alloweddays, updateflagserver, alertid,
                new retrofit.Callback<Pojoresponce>() {
                    @Override
                    public void success(Pojoresponce pojoresponce, Response response) {
                        // A 200 code closes the screen; any other code keeps it open so the user
                        // can try again.
                        if (pojoresponce.getCode() == 200) {
                            Toast.makeText(LocationAlert.this, "Alert is Successfully created ", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            ToastClass.showToast(LocationAlert.this, "Internal error.Try again.");
                        }
                        LocationAlert.this.dialog.dismiss();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // A network or conversion failure also closes the screen, so the alert is
                        // not retried from here.
                        ToastClass.showToast(LocationAlert.this, "Please check your internet connection or try again later.");
                        finish();
                        LocationAlert.this.dialog.dismiss();
                    }
                });

    }

    // Retrofit method for fetching information about selected bus from server.
    private void getBusRoute(String couponCodea, String phone) {
        // The progress dialog stays up until the route response is handled; ParserTask may dismiss
        // it again later.
        showdilog();
        final GlobalApp appEnv = getAppEnv();
        RestService service = GlobalApp.getRestService();
        service.getBusRoute(couponCodea, phone, new retrofit.Callback<RouteCodeMessage>() {
            @Override
            public void success(RouteCodeMessage routeCodeMessage, Response response) {
                // Only code 200 draws anything; any other code just drops the progress dialog.
                if (routeCodeMessage.getCode() == 200) {
                    ArrayList<LatLng> latLngs = new ArrayList<>();
                    List<RouteData> data = routeCodeMessage.getData();
                    int size = data.size();
                    for (int i = 0; i < size; i++) {
                        RouteData stop = data.get(i);
                        // Stop markers are numbered from 1, so the first stop gets index 1.
                        int stopNumber = i + 1;
                        latLngs.add(new LatLng(stop.getLat(), stop.getLong()));
                        googleMap.addMarker(P.createMarker(LocationAlert.this, stop.getPosition(), stopNumber));
                    }
                    // The stop list, in server order, is turned into Directions requests that draw
                    // the road path asynchronously.
                    drawRoute(latLngs);
                    if (dialog.isShowing())
                        dialog.dismiss();
                } else {
                    if (dialog.isShowing())
                        dialog.dismiss();
                }

                if (update) { // Adding logic for update alert.
                    if (savedCentre != null) {
                        // Makes the stored area the selected point, so lat and lng are set and the
                        // camera recentres on it.
                        setCircule(savedCentre);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (!update) {
                    final LatLng latLng = newlatlng;
                }
                ToastClass.showToast(LocationAlert.this, "Please check your internet connection or try again later.");
                if (dialog.isShowing())
                    dialog.dismiss();
                // A failed route load closes the screen in both modes.
                finish();
            }
        });
    }

    /**
     * Fetching data from Google Direction api and create route from given array list of spots.
     *
     * @param destinations ArrayList of spots having latitude and longitude of spot.
     */
    private void drawRoute(ArrayList<LatLng> destinations) {
        StringBuilder stringBuilder = null;
        // Splits the stops into legs. Index 0 is the first origin, and every index that is a
        // multiple of 7, plus the last index, ends a leg; that end becomes the next leg's origin.
        // With ten stops p0 to p9, the first URL runs from p0 to p7 through p1 to p6, and the
        // second from p7 to p9 through p8.
        int coordinatesSize = destinations.size();
        // An empty list builds nothing, and a single stop yields only an origin with no request.
        if (coordinatesSize > 0) {
            ArrayList<String> urls = new ArrayList<>();
            // A new pool of up to 15 threads is created on every call.
            excutor = Executors.newFixedThreadPool(15);
            LatLng srcCo = null, destCo = null;
            stringBuilder = new StringBuilder();
            stringBuilder.append("waypoints=optimize:true");
            for (int i = 0; i < coordinatesSize; i++) {
                if (i == 0) {
                    // Source.
                    srcCo = destinations.get(i);
                } else {
                    // Indexes 8, 15 and so on start a new leg's waypoints. If such an index is
                    // also the last stop, it closes the leg as well.
                    if (i % LIMIT_DIRCTION_API == 1 && i != 1) {
                        LatLng waypoint = destinations.get(i);
                        stringBuilder.append("|" + waypoint.latitude + "," + waypoint.longitude);
                        if (i == coordinatesSize - 1) {
                            destCo = destinations.get(i);
                            String url = getMapsApiDirectionsUrl("" + stringBuilder, srcCo, destCo);
                            srcCo = destCo;
                            destCo = null;
                            stringBuilder.setLength(0);
                            stringBuilder.append("waypoints=optimize:true");
                            urls.add(url);
                        }
                    }
                    // Middle case.
                    else if (i % LIMIT_DIRCTION_API != 0 && i != coordinatesSize - 1) {
                        // Middle points
                        LatLng waypoint = destinations.get(i);
                        // Stops inside a leg are added as waypoints. With only two stops there are
                        // none, so the single URL goes straight from p0 to p1.
                        stringBuilder.append("|" + waypoint.latitude + "," + waypoint.longitude);
                    }
                    // Destination case.
                    else {
                        destCo = destinations.get(i);
                        String url = getMapsApiDirectionsUrl("" + stringBuilder, srcCo, destCo);
                        // The destination becomes the next leg's origin, which keeps the legs
                        // joined end to end. The builder is then reset to just the optimize
                        // prefix.
                        srcCo = destCo;
                        destCo = null;
                        stringBuilder.setLength(0);
                        stringBuilder.append("waypoints=optimize:true");
                        urls.add(url);
                    }
                }
            }
            for (int j = 0; j < urls.size(); j++) {
                // Each URL gets its own job, so the legs download in parallel and their polylines
                // may be drawn in any order.
                excutor.execute(new thread(urls.get(j)));
            }
        }
    }

    /**
     * Pool job that prepares a Looper on its thread and then starts a ReadTask for one Directions
     * URL.
     */
    class thread extends Thread {
        String url;

        public thread(String url) {
            this.url = url;
        }

        @Override
        public void run() {
            super.run();
            Looper.prepare();
            new ReadTask().execute(url);
        }
    }

    /**
     * Connection failures and suspensions are ignored, so location updates simply do not start.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Fires once the connect() from onStart completes, which is where location updates first
        // begin.
        startLocationUpdates();
    }

    protected void startLocationUpdates() {
        // If neither fine nor coarse permission is held, it asks for fine location with code 100,
        // once per screen, and returns without requesting updates.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            if (!permissionAsked) {
                permissionAsked = true;
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
            }
            return;
        } else {
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
        }
    }

    protected void stopLocationUpdates() {
        // Pairs with startLocationUpdates; onPause calls it only while the client is connected.
        LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
    }

    // Get App Environment.
    private GlobalApp getAppEnv() {
        return (GlobalApp) getApplication();
    }

    @Override
    public void onMapReady(GoogleMap gMap) {
        // The map must be stored before getDataFromIntent, because both modes draw on it through
        // getBusRoute and setCircule.
        googleMap = gMap;
        getDataFromIntent();
        // The my-location layer needs a location permission; the listeners below, which let taps
        // and drags choose an area, are set either way.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            googleMap.setMyLocationEnabled(true);
        }
        googleMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDrag(Marker marker) {
            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
                LatLng markerPosition = marker.getPosition();
                setCircule(markerPosition);
            }

            @Override
            public void onMarkerDragStart(Marker marker) {
            }
        });

        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Clicking any marker, including a route stop marker, moves the area to it.
                // Returning true stops the map's default marker handling.
                LatLng markerPosition = marker.getPosition();
                setCircule(markerPosition);
                return true;
            }
        });

        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if (mCircle != null) {
                    mCircle.remove();
                }
                setCircule(latLng);
            }
        });
    }

    @Override
    public void onLocationChanged(Location location) {
        if (mCircle == null) { // Don't use current location if marker is already set.
            if (location != null) {
                // newlatlng tracks the latest fix only while no area has been chosen.
                newlatlng = new LatLng(location.getLatitude(), location.getLongitude());
                initCamera(location);
            }
        }
    }


    //  Move Map camera to new location.
    private void initCamera(Location location) {
        // Centres on the fix at zoom 16, facing north with no tilt.
        CameraPosition position = CameraPosition.builder()
                .target(new LatLng(location.getLatitude(), location.getLongitude()))
                .zoom(16f)
                .bearing(0.0f)
                .tilt(0.0f)
                .build();
        if (checkReady()) {
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(position), null);
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
                return;
            } else {
                googleMap.setMyLocationEnabled(true);
                googleMap.getUiSettings().setZoomControlsEnabled(true);
            }
        }
    }


    // Check whether the map is ready or not ?
    private boolean checkReady() {
        if (googleMap == null) {  // No need to check for googleApiClient
            Toast.makeText(this, R.string.map_not_ready, Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    private String getTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss dd/MM/yyyy");
        Date date = new Date();
        return simpleDateFormat.format(date);
    }

    /**
     * Joins the origin, the destination and the waypoints text into a Directions JSON request of
     * the form origin=a,b&destination=c,d&waypoints...&sensor=false. The key is appended only to
     * the returned string.
     */
    private String getMapsApiDirectionsUrl(String waypoints, LatLng org, LatLng dest) {
        String str_org = "origin=" + org.latitude + "," + org.longitude;
        String str_dest = "destination=" + dest.latitude + "," + dest.longitude;
        String param = str_org + "&" + str_dest + "&" + waypoints + "&sensor=false";
        String output = "json";
        String url = "https://maps.googleapis.com/maps/api/directions/" + output + "?" + param;
        // The API key is left out of the log.
        Log.e("MSG ^^ ", "DRAW ROUTE URL, LOCATION ALERT  " + url);
        return url + "&key=" + getResources().getString(R.string.MAP_KEY);
    }

    /**
     * Downloads a Directions API response for the given URL.
     */
    private class ReadTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            dialog.isShowing();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... url) {
            // Any read error leaves an empty string, which ParserTask then fails to parse, ending
            // in the manual location toast.
            String data = "";
            try {
                HttpConnection http = new HttpConnection();
                data = http.readUrl(url[0]);
            } catch (Exception e) {
            }
            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Parsing is chained onto a second task so that it also runs in the background.
            new ParserTask().execute(result);
        }
    }

    /**
     * Parses the Directions API JSON into route points and draws them on the map.
     */
    private class ParserTask extends AsyncTask<String, Integer, List<List<HashMap<String, String>>>> {
        @Override
        protected List<List<HashMap<String, String>>> doInBackground(String... jsonData) {

            JSONObject jObject;
            // Stays null if the JSON constructor or the parser throws.
            List<List<HashMap<String, String>>> routes = null;

            try {
                jObject = new JSONObject(jsonData[0]);
                PathJSONParser parser = new PathJSONParser();
                routes = parser.parse(jObject);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return routes;
        }

        @Override
        protected void onPostExecute(List<List<HashMap<String, String>>> routes) {
            // Each route overwrites points and polyLineOptions, so only the last route parsed is
            // drawn.
            ArrayList<LatLng> points = null;
            PolylineOptions polyLineOptions = null;
            try {
                // A null routes list throws here. The catch logs it and polyLineOptions stays
                // null, which leads to the toast below.
                for (int i = 0; i < routes.size(); i++) {
                    points = new ArrayList<LatLng>();
                    polyLineOptions = new PolylineOptions();
                    List<HashMap<String, String>> path = routes.get(i);

                    for (int j = 0; j < path.size(); j++) {
                        HashMap<String, String> point = path.get(j);
                        // Each point map must carry lat and lng strings; a missing or malformed
                        // value throws and is caught below.
                        double lat = Double.parseDouble(point.get("lat"));
                        double lng = Double.parseDouble(point.get("lng"));
                        LatLng position = new LatLng(lat, lng);
                        points.add(position);
                    }
                    polyLineOptions.addAll(points);
                    polyLineOptions.width(5);
                    polyLineOptions.color(Color.BLUE);
                }
            } catch (Exception e) {
                Log.e("GOOGLE SSH CERTIFIC ERR", "" + e.getMessage());
            }

            if (polyLineOptions != null) {
                googleMap.addPolyline(polyLineOptions);
                List<LatLng> routePoints = polyLineOptions.getPoints();
                if (routePoints.size() > 0) {
                    // Only the first leg drawn moves the camera, to its first point at zoom 13.
                    // Later legs keep the view until showDialog resets isMapZoomed.
                    if (!isMapZoomed) {
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(routePoints.get(0), 13));
                        isMapZoomed = true;
                    }
                }
            } else {
                ToastClass.showToast(LocationAlert.this, "Please add manual location alert.");
            }
            // Dismisses the shared progress dialog, which getBusRoute may already have closed; the
            // isShowing check skips it in that case.
            if (dialog.isShowing())
                dialog.dismiss();
        }
    }

    /**
     * Asks the user to confirm the geocoded address of the circle centre. SET ALERT posts the
     * alert and then reloads the route, and the Set Alert button is re-enabled as soon as this
     * dialog is shown.
     */
    void showConfirmAlert(String address) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        dialog.setMessage("Do you want to set alert at " + address + " ?");
        dialog.setCancelable(false);
        dialog.setPositiveButton("SET ALERT", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setAlertToServer(couponCodea);
                getBusRoute(couponCodea, prafrance.getStringData("phone"));
            }
        });

        dialog.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        infoSetAlert.setEnabled(true);
        dialog.show();
    }

}
