/*
 * Shows the live position of one tracked vehicle on a map and refreshes it every 15 seconds from a
 * REST service, while the fused location client stores the phone's own position in preferences.
 * onCreate sets up views, progress dialogs, the location client, the settings check and the
 * asset-detail call. onMapReady then loads stops from the local database and the server and draws
 * the route through chunked Directions API requests, then starts the polling loop of goTrack and
 * runnable. Each poll skips fixes whose device time equals oldString, redraws a rotated vehicle
 * marker, and may ask the Distance Matrix service for travel time to the user's current or saved
 * location. Location alerts at the vehicle's position run through showConfirmAlert, showDialog and
 * setAlertToServer.
 */
package com.dorvero.smartparentbundleapp;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import animation.LatLngInterpolator;
import animation.MarkerAnimation;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import customviews.MyTextView;

import database.DatabaseAdapter;

import drawrouteutils.HttpConnection;
import drawrouteutils.PathJSONParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pojo.PojoStudent;
import pojo.Pojo_attendance;

import alderia.Data;
import alderia.Live_getAssetDetail;
import alderia.Live_getAssetDetailHeader;
import alderia.Pojoresponce;
import alderia.RouteCodeMessage;
import alderia.RouteData;
import alderia.TrackRespo;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import utils.ConnectionDetector;
import utils.DateFormate;
import utils.GetAddress;
import utils.MyPrafrance;
import utils.ToastClass;

/**
 * The activity is its own click listener, map callback, API-client callback and location listener,
 * so every registration below passes this.
 */
public class TrackActivity extends AppCompatActivity implements View.OnClickListener, OnMapReadyCallback, GoogleMap.OnMapClickListener,GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener
{
    /**
     * Smallest movement, in metres, for a fused location update to be delivered; applied in
     * createLocationRequest.
     */
    private static final float SMALLEST_DISPLACEMENT = 0.25F;  //quarter meter
    /**
     * 1000 * 60 * 1 = 60000 ms between requested location updates.
     */
    private static final long INTERVAL = 1000 * 60 * 1;  //1 minute
    private static final long FASTEST_INTERVAL = 1000 * 60 * 1; // 1 minute
    /**
     * Chunk size used by drawRoute: a stop whose index is a multiple of 7 closes one Directions
     * request, and the stop after it starts the next.
     */
    private static final int LIMIT_DIRCTION_API =7 ;



    /**
     * Addresses from GetAddress for the vehicle (source) and for the user's current or saved point
     * (dest); they keep their last values across polls, so dest may still hold an older address
     * when no new one is found.
     */
    private String source,dest;
    /**
     * Duration text from the last parsed Distance Matrix response; it stays set across polls, so
     * timeText keeps the last value when a later lookup yields nothing.
     */
    String timetoreach;

    /**
     * Base endpoint; units, origins, destinations and key are appended as query parameters by the
     * Uri builder in goTrack.
     */
    final String FORECAST_BASE_URL =
            "https://maps.googleapis.com/maps/api/distancematrix/json?";

    private TextView addressLay,layerLay,locationLay,alertlay;
    private GoogleMap googleMap;
    /**
     * Number of goTrack calls so far; the travel-time lookup only happens on the first and second
     * poll.
     */
    private int count = 0;
    private Intent intent;
    private RelativeLayout uprLayout, lowLayout;
    private MyPrafrance preferences;
    private Animation slide_down, slide_up, slide_downHd, slide_upHd;
    private MyTextView speedText, busText;
    private TextView timeText,dateText, traficButton;
    private double speed;
    /**
     * Traffic layer state, false at start and flipped by each tap on traficText.
     */
    private boolean istrficon;
    private Handler handler;
    private String code;
    /**
     * Set once the stop icon has been dropped for the current halt, so later stationary fixes add
     * no more markers; a moving fix clears it.
     */
    private boolean isRedIconDroped;
    /**
     * Shared progress dialog that the network callbacks dismiss whenever it is showing.
     */
    private ProgressDialog dialog;
    private DatabaseAdapter database;
    private ArrayList<PojoStudent> couponList;
    private ArrayList<String> assestName = new ArrayList<String>();
    private ArrayList<String> couponNumber;
    private ArrayList<String> stuName;
    /**
     * After getDataFromIntent this holds the device id of the last student row read from the
     * database.
     */
    private String couponCodea = null;
    /**
     * Sent unchanged to setLocationAlert as the alert id.
     */
    private String alertid = "";
    private boolean isMapZoomed = false;
    /**
     * Reset to 0 together with isMapZoomed when an alert is confirmed in showDialog.
     */
    private double lat = 0, lng = 0;
    private String deviceid;
    private String alloweddays;
    private String startd, stopd;
    /**
     * True while the upper and lower panels are hidden by a map tap.
     */
    private boolean isMapCliked = false;
    private String updateflagserver;
    private String starttime, endtime;
    private ConnectionDetector detector;
    private LatLngInterpolator mLatLngInterpolator;
    private ImageView live;
    /**
     * crtlat and crtlng hold the newest vehicle fix from goTrack and feed the address, zoom and
     * alert actions; oldlat and oldlng hold the previous fix for bearing and marker animation and
     * stay 0 until the first fix is drawn.
     */
    private double crtlat,crtlng,oldlat,oldlng;
    private ExecutorService excutor;
    /**
     * True until the first fix is drawn, so the camera jumps to zoom 17 only once.
     */
    private boolean isfisrtTime=true;
    /**
     * Set by the first location permission request; closing the prompt resumes the screen, and
     * the permission is not asked for again.
     */
    private boolean permissionAsked=false;
    private ProgressDialog dialogg;
    /**
     * Device time of the last processed fix; its starting value only has to differ from the first
     * real device time so that the first poll is processed.
     */
    private String oldString="11";
    /**
     * Vehicle name from the latest fix, shown in the alert dialog.
     */
    private String busNum;
    private LatLng newlatlng;
    /**
     * Built by createLocationRequest, which must run before the settings check in onCreate reads
     * it.
     */
    private LocationRequest locationRequest;
    private GoogleApiClient mGoogleApiClient;

    /**
     * mapMarker is the current vehicle or stop marker; haltMarker is the bus marker added when the
     * vehicle halts. Both are removed before a moving fix redraws the vehicle.
     */
    Marker mapMarker=null,haltMarker=null;

    /**
     * Filled by getAssetDetail and passed to the live viewer by the live button; they stay
     * null until that call succeeds with data.
     */
    String ip,port,username,password,deviceidd,isShowGps,isGps;
    Live_getAssetDetail assetDetail;
    ArrayList<Pojo_attendance> pojolist;
    URL url;
    /**
     * Static holders for the last Distance Matrix stream, parsed object and raw body; being static
     * they are shared by every instance of this activity.
     */
    static InputStream is = null;
    static JSONObject jObj = null;
    static String json = "";





    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Keeps the display on while the activity is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.tracking_layout);

        pojolist=new ArrayList<>();
        live= findViewById(R.id.livebtn);

        // Must run before the LocationSettingsRequest below, which adds locationRequest.
        createLocationRequest();
        // The client is only built here; onStart connects it and onConnected then starts location
        // updates.
        mGoogleApiClient =new GoogleApiClient.Builder(this).addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).addApi(LocationServices.API).build();


        // Lifts StrictMode thread checks so gettimedistance can make its blocking HTTP calls from
        // the Retrofit success callback on the main thread.
        if (Build.VERSION.SDK_INT > 9)
        {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        database = new DatabaseAdapter(this);
        overridePendingTransition(R.anim.activity_open_translate,R.anim.activity_close_scale);


        detector=new ConnectionDetector(this);
        preferences = new MyPrafrance(this);
        // When Play services are missing but the error is resolvable, this shows the resolution
        // dialog; the boolean it returns is not read here.
        checkPlayServices();
        intiView();
        intent = getIntent();

        // The map arrives later in onMapReady; until then googleMap is null, which checkReady
        // guards against.
        MapFragment fragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        fragment.getMapAsync(this);
        handler = new Handler();
        // Vehicle key from the launching intent; it identifies the vehicle for startTracking,
        // getBusRoute, getAssetDetail and setAlertToServer.
        code = intent.getStringExtra("key");

        // Both progress dialogs use the same non-cancelable style with a custom indeterminate
        // drawable.
        dialog = new ProgressDialog(this, R.style.StyledDialog);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setIndeterminateDrawable(ContextCompat.getDrawable(this, R.drawable.green_progress));
        dialog.setCancelable(false);

        dialogg = new ProgressDialog(this, R.style.StyledDialog);
        dialogg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialogg.setIndeterminateDrawable(ContextCompat.getDrawable(this, R.drawable.green_progress));
        dialogg.setCancelable(false);

        // Linear interpolation used by MarkerAnimation when sliding the vehicle marker between
        // fixes.
        mLatLngInterpolator = new LatLngInterpolator.Linear();

        // The device location settings are checked when the phone's own position is needed:
        // saved-location mode off, or on with savedlat still "NA". With the mode on and a saved
        // point stored, the check is skipped.
        if (!preferences.getBoolenData("startsavelocation") || preferences.getStringData("savedlat").equals("NA")) {
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

            builder.setAlwaysShow(true);
            PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                @Override
                public void onResult(LocationSettingsResult result) {
                    final com.google.android.gms.common.api.Status status = result.getStatus();
                    switch (status.getStatusCode()) {
                        // Only RESOLUTION_REQUIRED is handled; the system dialog reports back to
                        // onActivityResult with request code 1000, and every other status is
                        // ignored.
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            // Ask the user to turn on the location settings
                            try {
                                status.startResolutionForResult(TrackActivity.this, 1000);
                            } catch (IntentSender.SendIntentException e) {
                            }
                            break;
                    }

                }
            });
        }


        //***********getting ip, port, username and pswd from server**************
        getAssetDetail(preferences.getStringData("phone"),code,"OTHER");

        // The live button is visible only after getAssetDetail succeeds, so the values passed
        // below come from that response.
        live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Toast.makeText(TrackActivity.this, "Processing your request. Please wait. ", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                // Hands over after one second, passing the stream connection details and the
                // vehicle key as extras.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent i=new Intent();
                        Bundle b=new Bundle();
                        b.putString("IP",ip);
                        b.putString("PORT",port);
                        b.putString("USERNAME",username);
                        b.putString("PASSWORD",password);
                        b.putString("DEVICEID",deviceidd);
                        b.putString("KEY",code);
                        b.putString("ISSHOWGPS",isShowGps);
                        b.putSerializable("ASSETDETAIL",assetDetail);
                        i.putExtras(b);
                        // MainActivtty is declared in this app, under this app's package.
                        i.setClassName(getPackageName(),"alsalix.tlmdvrcms.MainActivtty");
                        startActivity(i);
                    }
                },1000);

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Result discarded; connect is called on every start, and onStop disconnects.
        mGoogleApiClient.isConnected();
        mGoogleApiClient.connect();
    }


    /**
     * High-accuracy updates at most once per minute, and only after the device has moved at least
     * SMALLEST_DISPLACEMENT metres.
     */
    protected void createLocationRequest() {
        locationRequest = new LocationRequest();
        locationRequest.setInterval(INTERVAL);
        locationRequest.setFastestInterval(FASTEST_INTERVAL);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setSmallestDisplacement(SMALLEST_DISPLACEMENT);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the result of the location-settings resolution started in onCreate, request code
        // 1000, is recognised.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            String result = data.getStringExtra("result");
        }
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        if (DateFormate.inblackMapRange(preferences)) {
            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.dark_map));
        }
        // Runs after googleMap is assigned because getBusRoute, started from getDataFromIntent,
        // adds stop markers to the map.
        getDataFromIntent();

        googleMap.getMaxZoomLevel();
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setAllGesturesEnabled(true);
        googleMap.setOnMapClickListener(this);
        // Panel animations are loaded here, before the click listener set above can fire, so
        // onMapClick always finds them.
        slide_down = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slidedown);
        slide_up = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slideup);
        slide_downHd = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.hdrt_down);
        slide_upHd = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.hder_up);
        // Polls once immediately; runnable then repeats every 15 seconds starting 15 seconds from
        // now.
        goTrack(code);
        handler.postDelayed(runnable,15*1000);


        // Marks the phone's last reported position, or in saved-location mode the saved point;
        // "NA" means nothing is stored and no marker is added.
        if(!preferences.getBoolenData("startsavelocation")) {
            if (!preferences.getStringData("currentlat").equals("NA")) {
                double lat = Double.parseDouble(preferences.getStringData("currentlat"));
                double lng = Double.parseDouble(preferences.getStringData("currentlong"));
                googleMap.addMarker(new MarkerOptions().position(new LatLng(lat, lng))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_man))
                        .title("Your Location"));
            }
        }else{
            if(!preferences.getStringData("savedlat").equals("NA")){
                double lat = Double.parseDouble(preferences.getStringData("savedlat"));
                double lng = Double.parseDouble(preferences.getStringData("savedlong"));
                googleMap.addMarker(new MarkerOptions().position(new LatLng(lat, lng))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_man))
                        .title("Your Saved Location"));
            }
        }

    }

    @Override
    public void onMapClick(LatLng latLng) {
        if (!isMapCliked) {
            uprLayout.startAnimation(slide_upHd);
            lowLayout.startAnimation(slide_down);
            uprLayout.setVisibility(View.GONE);
            lowLayout.setVisibility(View.GONE);
            isMapCliked = true;
        } else {
            uprLayout.startAnimation(slide_downHd);
            lowLayout.startAnimation(slide_up);
            uprLayout.setVisibility(View.VISIBLE);
            lowLayout.setVisibility(View.VISIBLE);
            isMapCliked = false;
        }
    }

    @Override
    protected void onPause() {
        overridePendingTransition(R.anim.activity_open_scale,R.anim.activity_close_translate);
        if (mGoogleApiClient.isConnected()) {
            stopLocationUpdates();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        try {
            // Stops the 15-second polling loop so no goTrack call runs after destruction.
            handler.removeCallbacks(runnable);
            finish();
        } catch (Exception e) {

        }
        super.onDestroy();
    }
    /**
     * Returns true only when isGooglePlayServicesAvailable reports SUCCESS.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int result = apiAvailability.isGooglePlayServicesAvailable(this);
        if (result != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(result)) {
                apiAvailability.getErrorDialog(this, result, 0).show();
            }
            return false;
        }
        return true;
    }

    /**
     * Guards every map call made from UI actions; returns false with a toast while onMapReady has
     * not run.
     */
    private boolean checkReady() {
        if (googleMap == null) {
            Toast.makeText(this, R.string.map_not_ready, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Binds the layout views; busText is set to a selected single-line marquee so long vehicle
     * names scroll.
     */
    private void intiView() {
        uprLayout = findViewById(R.id.upperLayout);
        lowLayout = findViewById(R.id.lowerLayout);
        speedText = findViewById(R.id.speedText);
        busText = findViewById(R.id.busText);
        busText.setSelected(true);
        busText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        busText.setSingleLine();
        addressLay = findViewById(R.id.addreslayout);
        layerLay = findViewById(R.id.layerlayout);
        locationLay = findViewById(R.id.locationlayout);
        alertlay = findViewById(R.id.alertlayout);
        dateText = findViewById(R.id.dateTraker);
        timeText = findViewById(R.id.timeTraker);
        traficButton = findViewById(R.id.traficText);
        addressLay.setOnClickListener(this);
        traficButton.setOnClickListener(this);
        layerLay.setOnClickListener(this);
        locationLay.setOnClickListener(this);
        alertlay.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addreslayout:
                // GetAddress may throw or return null or an empty string; all three show the
                // fallback message.
                String address = null;
                try{
                    address= GetAddress.getAdress(this, crtlat, crtlng);
                }catch (Exception e){}
                if (address != null && !address.isEmpty()) {
                    ToastClass.showToast(this, address);
                }else {
                    ToastClass.showToast(this, "Address not available now please try after some time.");
                }
                break;
            case R.id.traficText:
                // The label shows the new state; istrficon flips even when the map is not ready,
                // so the label can get ahead of the map.
                if (istrficon) {
                    traficButton.setText("Traffic Off");
                    if (checkReady()) {
                        googleMap.setTrafficEnabled(false);
                    }
                    istrficon = false;
                } else {
                    traficButton.setText("Traffic On");
                    if (checkReady()) {
                        googleMap.setTrafficEnabled(true);
                    }
                    istrficon = true;
                }
                break;
            case R.id.layerlayout:
                showMapLayer();
                break;
            case R.id.locationlayout:
                zoomCrtLocation();
                break;
            case R.id.alertlayout:
                // The alert prompt uses the address of the latest vehicle fix.
                showConfirmAlert(GetAddress.getAdress(this,crtlat,crtlng));
                break;
        }
    }


    /**
     * Before the first fix crtlat and crtlng are 0, so the camera centres on 0,0.
     */
    private void zoomCrtLocation() {
        if (checkReady()) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(crtlat, crtlng),17));
        }
    }

    private void goTrack(String code) {
        // Counts polls: the first poll looks up travel time whenever dest is set, the second only
        // when both addresses lack "null", and later polls only redraw the vehicle.
        count++;
        getAppEnv();
        GlobalApp.getRestService().startTracking(code, preferences.getStringData("phone"), preferences.getStringData("password"), this.getApplicationContext().getPackageName(), new Callback<TrackRespo>() {
            @Override
            public void success(TrackRespo trackRespo, Response response) {
                if (trackRespo.getCode() == 200)
                {
                    if(trackRespo!=null)
                    {
                        Data data=trackRespo.getData();
                        if(data!=null)
                        {
                            // A fix is processed only when its device time differs from the last
                            // one, so identical repeated responses leave the map alone.
                            if(!oldString.equals(data.getDeviceTime()))
                            {
                                busNum = data.getAssetName();
                                // Latitude, longitude and speed arrive as strings; parseDouble
                                // throws NumberFormatException on anything non-numeric.
                                crtlat = Double.parseDouble(data.getLatitude());
                                crtlng = Double.parseDouble(data.getLongitude());
                                LatLng latLng=new LatLng(crtlat,crtlng);
                                speedText.setText(data.getSpeed());
                                busText.setText(data.getAssetName());
                                dateText.setText(DateFormate.parsefullDate(data.getDeviceTime()));
                                speed = Double.parseDouble(data.getSpeedKPH());

                                String crtLatS = String.valueOf(crtlat),crtLngS=String.valueOf(crtlng);
                                // Stores the vehicle position under the "lattitude" and
                                // "longitude" preference keys.
                                preferences.storeStringData("lattitude",crtLatS);
                                preferences.storeStringData("longitude",crtLngS);


                                // userLat and userLng hold the user's position; the bearing and
                                // animation further down use the oldlat and oldlng fields.
                                if (!preferences.getStringData("currentlat").equals("NA")) {
                                    double userLat = Double.parseDouble(preferences.getStringData("currentlat"));
                                    double userLng = Double.parseDouble(preferences.getStringData("currentlong"));
                                    source = GetAddress.getAdress(TrackActivity.this,crtlat,crtlng);

                                    if(!preferences.getBoolenData("startsavelocation")){
                                        dest = GetAddress.getAdress(TrackActivity.this, userLat, userLng);
                                    }
                                    else {
                                        // In saved-location mode with no saved point, dest keeps
                                        // whatever it held before, which is null on the first
                                        // poll.
                                        if (preferences.getStringData("savedlat").equals("NA")){
                                            Toast.makeText(TrackActivity.this, "You didn't save any location to get travel time " +
                                                            "from vehicle. Go to 'Settings' to save",
                                                    Toast.LENGTH_SHORT).show();
                                        } else {
                                            userLat = Double.parseDouble(preferences.getStringData("savedlat"));
                                            userLng = Double.parseDouble(preferences.getStringData("savedlong"));
                                            dest = GetAddress.getAdress(TrackActivity.this, userLat, userLng);
                                        }
                                    }

                                    // The builder URL-encodes the addresses; the finished URL goes
                                    // into the url field read by gettimedistance.
                                    Uri builtUri = Uri.parse(FORECAST_BASE_URL).buildUpon()
                                            .appendQueryParameter("units", "imperial")
                                            .appendQueryParameter("origins", source)
                                            .appendQueryParameter("destinations", dest)
                                            .appendQueryParameter("key", getResources().getString(R.string.MAP_KEY)).build();
                                    try
                                    {
                                        url = new URL(builtUri.toString());
                                    }
                                    catch (MalformedURLException e)
                                    {
                                        e.printStackTrace();

                                    }
                                    // The logged URL is built without encoding and without the
                                    // key.
                                    Log.e(" MSG ^*^ "," MATRIX URL - "+FORECAST_BASE_URL+"origins="+source+"&destinations="+dest);
                                    if (dest != null) {
                                        // Example: count 1 with dest set calls gettimedistance;
                                        // count 2 calls it only if neither address contains
                                        // "null"; count 3 and later never call it from here.
                                        if(count==1||(count==2&&!source.contains("null")&&!dest.contains("null")))
                                            gettimedistance();
                                    }
                                }

                                // Moving means over 2 kph with device status "1"; any other
                                // combination takes the stationary branch.
                                double speed =Double.parseDouble(data.getSpeedKPH());
                                int busIcon=R.drawable.ic_yellowbus;
                                if (speed > 2&&data.getDeviceStatus().equals("1")) {
                                    // Only the first moving fix uses the running icon and zooms
                                    // the camera to 17; later moving fixes use the yellow bus
                                    // icon.
                                    if (isfisrtTime) {
                                        isfisrtTime = false;
                                        busIcon=R.drawable.ic_runstatus;
                                        if (checkReady()) {
                                            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
                                            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, googleMap.getCameraPosition().zoom));
                                        }
                                    }

                                    // Bearing from the previous fix to the new one in degrees; on
                                    // the first fix the previous point is still 0,0.
                                    double bearing=getBearing(oldlat,oldlng,crtlat,crtlng);
                                    // Both markers are removed so the map shows a single vehicle
                                    // marker after every moving fix.
                                    if(mapMarker!=null) {
                                        mapMarker.remove();
                                    }
                                    if(haltMarker!=null) {
                                        haltMarker.remove();
                                    }
                                    // A flat marker anchored at its centre, so rotating it by the
                                    // bearing turns the icon about the vehicle position.
                                    mapMarker=googleMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(busIcon)).position(latLng).title("Time "+data.getDeviceTime()).flat(true));
                                    mapMarker.setAnchor(0.5f,0.5f);
                                    mapMarker.setRotation((float)bearing);
                                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, googleMap.getCameraPosition().zoom));
                                    isRedIconDroped=false;
                                    // Slides from the previous coordinate to the new one over
                                    // 15000 ms, the same length as the poll interval; skipped
                                    // while no previous fix exists.
                                    if(oldlat != 0 && oldlng != 0) {
                                    mapMarker.setPosition(new LatLng(oldlat,oldlng));
                                    MarkerAnimation.animateMarkerToGB(mapMarker, latLng, mLatLngInterpolator,15000);
                                    }
                                    // The previous coordinate advances on every moving fix.
                                    oldlat=crtlat;
                                    oldlng=crtlng;

                                } else {
                                    if(isfisrtTime)
                                    {
                                        isfisrtTime=false;

                                        if(checkReady())
                                            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng,17));
                                    }
                                    // oldString still holds the previous device time here, so this
                                    // test passes whenever this branch runs.
                                    if(!oldString.equals(data.getDeviceTime()))
                                    {
                                        // On the first stationary fix after movement, a bus marker
                                        // is animated in from the previous point, then a stop
                                        // marker is placed at the current point; isRedIconDroped
                                        // blocks repeats until the vehicle moves again.
                                        if (!isRedIconDroped && checkReady()) {
                                            if(oldlat != 0 && oldlng != 0) {
                                                double bearing = getBearing(oldlat, oldlng, crtlat, crtlng);
                                                // Only mapMarker is removed here; haltMarker stays
                                                // until the next moving fix removes it.
                                                if(mapMarker!=null)
                                                mapMarker.remove();
                                                haltMarker=googleMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_yellowbus)).position(new LatLng(oldlat, oldlng)).title("Time " + data.getDeviceTime()).flat(true));
                                                haltMarker.setAnchor(0.5f, 0.5f);
                                                haltMarker.setRotation((float) bearing);
                                                MarkerAnimation.animateMarkerToGB(haltMarker, latLng, mLatLngInterpolator, 15000);
                                            }
                                            // While stationary, the previous coordinate advances
                                            // only when the stop icon is dropped.
                                            oldlat = crtlat;
                                            oldlng = crtlng;
                                            mapMarker=googleMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_stopicon)).position(latLng).title("Time " + data.getDeviceTime()).flat(true));
                                            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, googleMap.getCameraPosition().zoom));
                                            isRedIconDroped = true;
                                        }
                                    }

                                }
                                // Recorded after drawing, so the next poll with the same device
                                // time is skipped.
                                oldString=data.getDeviceTime();
                            }
                            // On the second poll this runs when that poll repeated the first fix,
                            // and also right after a new fix was processed, because oldString was
                            // just set to the same device time.
                            if(count==2&&oldString.equals(data.getDeviceTime())) {
                                if (!preferences.getStringData("currentlat").equals("NA")) {
                                    double userLat = Double.parseDouble(preferences.getStringData("currentlat"));
                                    double userLng = Double.parseDouble(preferences.getStringData("currentlong"));
                                    source = GetAddress.getAdress(TrackActivity.this, crtlat, crtlng);

                                    if (!preferences.getBoolenData("startsavelocation")) {
                                        dest = GetAddress.getAdress(TrackActivity.this, userLat, userLng);
                                    } else {
                                        if (preferences.getStringData("savedlat").equals("NA")) {
                                            Toast.makeText(TrackActivity.this, "You didn't save any location to get travel time " +
                                                            "from vehicle. Go to 'Settings' to save",
                                                    Toast.LENGTH_SHORT).show();
                                        } else {
                                            userLat = Double.parseDouble(preferences.getStringData("savedlat"));
                                            userLng = Double.parseDouble(preferences.getStringData("savedlong"));
                                            dest = GetAddress.getAdress(TrackActivity.this, userLat, userLng);
                                        }
                                    }

                                    Uri builtUri = Uri.parse(FORECAST_BASE_URL).buildUpon()
                                            .appendQueryParameter("units", "imperial")
                                            .appendQueryParameter("origins", source)
                                            .appendQueryParameter("destinations", dest)
                                            .appendQueryParameter("key", getResources().getString(R.string.MAP_KEY)).build();
                                    try {
                                        url = new URL(builtUri.toString());
                                    } catch (MalformedURLException e) {
                                        e.printStackTrace();

                                    }
                                    // Same guard as the second-poll case above: a lookup only when
                                    // both addresses exist and neither contains "null".
                                    if (dest != null&&!source.contains("null")&&!dest.contains("null"))
                                        gettimedistance();
                                }
                            }
                        }
                    }

                }
                else if (trackRespo.getCode() == 2005) {
                    preferences.clearData();
                    AlertDialog.Builder builder = new AlertDialog.Builder(TrackActivity.this);
                    builder.setTitle("Notice");
                    builder.setCancelable(false);
                    builder.setMessage(trackRespo.getMessage());
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                } else {
                    ToastClass.showToast(TrackActivity.this, trackRespo.getMessage());
                }
                // Reached for every response code, so the progress dialog never stays up after a
                // reply.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                ToastClass.showToast(TrackActivity.this, "Connection Error. Please wait.");
            }
        });
    }

    /**
     * Reposts itself after each run, making a 15-second loop that only removeCallbacks in onStop
     * or onDestroy ends.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            goTrack(code);
            handler.postDelayed(this, 15 * 1000);
        }
    };

    /**
     * Runs synchronously on the calling thread, reading the url field that goTrack just built, and
     * writes the result into timeText.
     */
    private void gettimedistance() {

        HttpClient httpClient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(String.valueOf(url));
        try {
            httpClient.execute(httpGet);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try
        {
            HttpResponse httpResponse = httpClient.execute(httpGet);
            int code = httpResponse.getStatusLine().getStatusCode();
            HttpEntity httpEntity = httpResponse.getEntity();
            is = httpEntity.getContent();
            // The body is read line by line into one string before JSON parsing.
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            is.close();
            json = sb.toString();
            try {
                jObj = new JSONObject(json);

                // Distance Matrix replies with one row per origin and one element per destination;
                // with a single origin and destination the duration text of that one element ends
                // up in timetoreach.
                JSONArray row = jObj.optJSONArray("rows");
                for (int i = 0; i < row.length(); i++) {
                    JSONObject eachrow = row.getJSONObject(i);
                    JSONArray select = eachrow.getJSONArray("elements");
                    for (int j = 0; j < select.length(); j++) {
                        timetoreach = select.getJSONObject(j).getJSONObject("duration").getString("text");
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Shows the latest known duration; while none has ever been parsed timeText stays as it
        // was.
        if(timetoreach!=null){
            timeText.setText(", " + timetoreach+" from your location");
            timeText.setVisibility(View.VISIBLE);
        }
    }



    /**
     * Turns a Directions API JSON body into routes, each a list of points stored as maps with
     * "lat" and "lng" keys, and draws one polyline on the main thread.
     */
    private class ParserTask extends AsyncTask<String, Integer, List<List<HashMap<String, String>>>> {
        @Override
        protected List<List<HashMap<String, String>>> doInBackground(
                String... jsonData) {
            JSONObject jObject;
            List<List<HashMap<String, String>>> routes = null;
            try {
                // Any parse failure, including an empty body from ReadTask, leaves routes null.
                jObject = new JSONObject(jsonData[0]);
                PathJSONParser parser = new PathJSONParser();
                routes = parser.parse(jObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return routes;
        }

        @Override
        protected void onPostExecute(List<List<HashMap<String, String>>> result) {
            ArrayList<LatLng> points = null;
            PolylineOptions polyLineOptions = null;
            LatLng position = null;
            try{
                // A null result or a bad point is caught below and only logged; nothing is drawn
                // for that response.
                for (int i = 0; i < result.size(); i++) {
                    points = new ArrayList<LatLng>();
                    // New options are built for each route, so only those of the last route
                    // survive the loop and are drawn.
                    polyLineOptions = new PolylineOptions();
                    List<HashMap<String, String>> path = result.get(i);

                    for (int j = 0; j < path.size(); j++) {
                        HashMap<String, String> point = path.get(j);
                        double lat = Double.parseDouble(point.get("lat"));
                        double lng = Double.parseDouble(point.get("lng"));
                        position = new LatLng(lat, lng);
                        points.add(position);
                    }

                    polyLineOptions.addAll(points);
                    // Width 7 pixels in a pale blue shade, rgb 204, 204, 255.
                    polyLineOptions.width(7);
                    polyLineOptions.color(Color.rgb(204, 204, 255));
                }
            }catch(Exception e){
                Log.e("GOOGLE SSH CERTIFIC ERR",""+e.getMessage());
            }
            if(polyLineOptions!=null) {
                googleMap.addPolyline(polyLineOptions);
                int pos = polyLineOptions.getPoints().size();
            }
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onBackPressed() {
        showAlert();
    }

    /**
     * The cast result is discarded by every caller; the REST service comes from the static
     * GlobalApp.getRestService.
     */
    private GlobalApp getAppEnv()
    {
      return ((GlobalApp) getApplication());
    }

    void showAlert()
    {
        android.support.v7.app.AlertDialog.Builder alert = new android.support.v7.app.AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        alert.setTitle("Do you want to stop tracking?");
        alert.setPositiveButton("STOP", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        alert.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alert.show();

    }

    /**
     * Switches the map type from a popup anchored to the layer button; each choice does nothing
     * while the map is not ready.
     */
    private void showMapLayer() {
        PopupMenu popup = new PopupMenu(this, layerLay);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.maptype, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.normal:
                        if (checkReady()) {
                            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                        }
                        return true;
                    case R.id.satellite:
                        if (checkReady()) {
                            googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                        }
                        return true;
                    case R.id.terrain:
                        if (checkReady()) {
                            googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                        }
                        return true;
                }
                return true;
            }
        });
        popup.show();
    }

    @Override
    protected void onResume() {
        // Restarts the updates stopped in onPause, but only once the client has connected; on
        // first start onConnected does this instead.
        if (mGoogleApiClient.isConnected() ) {
            startLocationUpdates();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
        try {
            handler.removeCallbacks(runnable);
            finish();
        } catch (Exception e) {

        }
        super.onStop();
    }

    /**
     * Updates start only when fine or coarse location is granted; otherwise the fine-location
     * permission is requested with code 100, once per screen, and no updates begin here.
     */
    protected void startLocationUpdates() {
        if (android.support.v4.app.ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                android.support.v4.app.ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (!permissionAsked) {
                permissionAsked=true;
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
            }
        } else {
            LocationServices.FusedLocationApi.requestLocationUpdates(
                    mGoogleApiClient, locationRequest, this);

        }
    }

    protected void stopLocationUpdates() {
        LocationServices.FusedLocationApi.removeLocationUpdates(
                mGoogleApiClient, this);
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // A failed connection is retried at once, with no delay or retry limit.
        mGoogleApiClient.connect();
    }

    @Override
    public void onLocationChanged(Location location)
    {
        // Saves the phone's position as strings under "currentlat" and "currentlong"; goTrack and
        // onMapReady read them and treat "NA" as no position yet.
        if(location!=null)
        {
            newlatlng = new LatLng(location.getLatitude(), location.getLongitude());
            Log.e(location.getLongitude()+">>>>>>>>------------ "+location.getLatitude(),"------>>>>>>>>>>> "+newlatlng);
            double lat= location.getLatitude(),lng=location.getLongitude();
            preferences.storeStringData("currentlat", String.valueOf(lat));
            preferences.storeStringData("currentlong", String.valueOf(lng));

        }
    }

    /**
     * Loads the students stored in the local database and, when there is at least one, fetches the
     * bus route for the current vehicle key; with none, no stops or route are drawn.
     */
    private void getDataFromIntent() {

        Intent i=getIntent();
        if(i!=null)
        {
            String id=i.getStringExtra("deviceid");
            couponList = new ArrayList<PojoStudent>();
            // The adapter is opened only for the read and closed right after.
            database.open();
            couponList = database.getStudentInfo();
            database.close();

            if (couponList.size() > 0) {
                assestName = new ArrayList<String>();
                couponNumber = new ArrayList<String>();
                stuName = new ArrayList<String>();
                // Builds three parallel lists, one entry per student: vehicle number, device id
                // and student name.
                for (int studentIndex = 0; studentIndex < couponList.size(); studentIndex++) {
                    PojoStudent stu = couponList.get(studentIndex);

                    assestName.add(stu.getBusNumber());
                    couponNumber.add(stu.getDeviceId());
                    stuName.add(stu.getStudentName());
                    couponCodea = couponNumber.get(studentIndex);

                }

                // Sent as the update flag by setAlertToServer; it stays null when no students are
                // stored.
                updateflagserver = "false";
                //****************Getting busroute*****************//
                Log.e("|||||||||||||||||| "," >>>>>>>>|>>>>>>>> "+code);
                getBusRoute(code,preferences.getStringData("phone"));
            }

        }
    }

    /**
     * Places a numbered pin for each stop in server order, from "Bus Stop No. 1", then draws the
     * road route through them; a failed call finishes the activity.
     */
    private void getBusRoute(String assestcode, String ownerid) {
        getAppEnv();
        GlobalApp.getRestService().getBusRoute(assestcode, ownerid, new Callback<RouteCodeMessage>() {
            @Override
            public void success(RouteCodeMessage routeCodeMessage, Response response) {
                if (routeCodeMessage.getCode() == 200) {
                    ArrayList<LatLng> stoparray=new ArrayList<LatLng>();
                    List<RouteData>routeDatas = routeCodeMessage.getData();
                    int stopIndex = 0;
                    for (RouteData routeData : routeDatas) {
                        LatLng stoplatlng = new LatLng(routeData.getLat(), routeData.getLong());
                        stoparray.add(stoplatlng);
                        googleMap.addMarker(new MarkerOptions().position(stoplatlng).title("Bus Stop No. " + (stopIndex + 1)).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin)));
                        stopIndex++;
                    }
                    drawRoute(stoparray);
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } else {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ToastClass.showToast(TrackActivity.this, "Please check your internet connection or try again later.");
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                finish();
            }
        });
    }

    // Splits the stops into chunks of waypoints, one Directions request per chunk
    private void drawRoute(ArrayList<LatLng> listRoute)
    {

        LatLng latLngSource=null,latLngDestin = null;
        ArrayList<String> listUrl=new ArrayList<>();
        int j;
        int stopCount = listRoute.size();
        if (stopCount > 0)
        {
            // A pool of up to 15 threads runs the Directions requests in parallel, so route chunks
            // may be drawn in any order.
            excutor = Executors.newFixedThreadPool(15);
            StringBuilder waypoints=new StringBuilder();
            waypoints.append("waypoints=optimize:true");
            for (int index=0;index<stopCount;)
            {
                if(index==0)
                {
                    latLngSource=listRoute.get(index);
                }else if(index%LIMIT_DIRCTION_API==1&&index!=1)
                {
                    final LatLng ll = listRoute.get(index);
                    waypoints.append("|"+ll.latitude+","+ll.longitude);
                    if(index==stopCount-1)
                    {
                        // The stop after a closed chunk is added as a waypoint and the next
                        // request starts from the previous chunk's destination; when it is also
                        // the last stop it ends the final request itself.
                        latLngSource = latLngDestin;
                        latLngDestin=listRoute.get(index);
                        String url=getMapsApiDirectionsUrl(""+waypoints,latLngSource,latLngDestin);
                        waypoints.setLength(0);
                        waypoints.append("waypoints=optimize:true");
                        listUrl.add(url);
                    }
                    else
                    {
                        latLngSource = latLngDestin;
                    }
                }else if(index%LIMIT_DIRCTION_API==0||index==stopCount-1)
                {
                    latLngDestin=listRoute.get(index);
                    String url=getMapsApiDirectionsUrl(""+waypoints,latLngSource,latLngDestin);
                    waypoints.setLength(0);
                    waypoints.append("waypoints=optimize:true");
                    listUrl.add(url);

                }else
                {
                    final LatLng ll = listRoute.get(index);
                    // Waypoints are appended as a pipe followed by latitude,longitude, so each
                    // one is set off from the optimize flag and from the one before.
                    waypoints.append("|"+ll.latitude+","+ll.longitude);
                }
                index++;
            }
            for(j=0;listUrl.size()>j;j++)
            {
                thread t = new thread(listUrl.get(j));
                excutor.execute(t);
            }
        }
    }
    /**
     * Builds a Directions API URL from origin, destination and a ready waypoints parameter; the
     * key is appended after logging, so the log line omits it.
     */
    private String getMapsApiDirectionsUrl(String waypoints,LatLng source, LatLng dest)
    {
        String str_origin = "origin="+source.latitude + "," + source.longitude;
        String str_dest = "destination="+dest.latitude + "," + dest.longitude;
        String sensor = "sensor=false";
        String parameters = str_origin + "&" + str_dest + "&" +waypoints+ "&" + sensor;
        String output = "json";
        String url = "https://maps.googleapis.com/maps/api/directions/"+output+"?" + parameters;
        Log.e(" MSG *  "," DRAW ROUTE URL, TRACK ACTIVITY  "+url);
        return url+"&"+"key"+"="+getResources().getString(R.string.MAP_KEY);
    }
    /**
     * Downloads one Directions response on a background thread and hands the body to a new
     * ParserTask.
     */
    private class ReadTask extends AsyncTask<String, Void, String>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... url) {
            String data = "";
            try{
                HttpConnection http = new HttpConnection();
                // Any download failure returns an empty string, which ParserTask then fails to
                // parse.
                data = http.readUrl(url[0]);
            }catch(Exception e){

            }
            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            ParserTask parserTask = new ParserTask();
            parserTask.execute(result);
        }
    }

    /**
     * Worker run by the pool in drawRoute; it prepares a Looper for its pool thread when none
     * exists, then starts a ReadTask for its URL.
     */
    class thread extends Thread {
        String url;
        public thread(String url)
        {
            this.url=url;
        }

        @Override
        public void run() {
            super.run();
            // Pool threads are reused, so later runs on the same thread find the Looper already
            // prepared.
            if(Looper.myLooper() == null)
                Looper.prepare();
            new ReadTask().execute(url);
        }
    }

    /**
     * Parses both times with the HH:mm pattern, ignoring any trailing seconds, and returns true
     * only when start is strictly earlier; equal times or a parse failure give false. Example:
     * "08:00:00" and "09:30:00" gives true.
     */
    private boolean compareDate(String start, String stop) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date startD = null, endD = null;
        try {
            startD = sdf.parse(start);
            endD = sdf.parse(stop);
            if (startD.compareTo(endD) == -1) {
                return true;
            }

        } catch (ParseException e) {
        }
        return false;
    }

    /**
     * Normalises an H:m:s string to zero-padded HH:mm:00, or returns null when it does not parse;
     * example "9:5:30" becomes "09:05:00".
     */
    public String gettimeformat(String dateInString) {
        String dt = null;
        SimpleDateFormat inputformat = new SimpleDateFormat(
                "HH:mm:ss");
        Date dateInput = null;
        try {
            dateInput = inputformat.parse(dateInString);
            dt=getTime(dateInput);
        } catch (ParseException e) {
        }

        return dt;
    }

    /**
     * Uses the Date getters, which read the default time zone; seconds are always written as 00.
     * Example: 7:45 gives "07:45:00".
     */
    private String getTime(Date date) {
        String hourPad = "", minutePad = "";
        int minute = date.getMinutes();
        int hour = date.getHours();
        hourPad = hour <= 9 ? "0" : "";
        minutePad = minute <= 9 ? "0" : "";
        return hourPad + hour + ":" + minutePad + minute + ":00";
    }

    /**
     * Opens a 24-hour picker and writes the chosen time into txtview as HH:mm:00; example 6 and 3
     * gives "06:03:00".
     */
    private void showTimeDialog(final AppCompatTextView txtview) {
        final android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(this, R.style.MyAlertDialogStyle);

        dialog.setTitle("Select Time");
        dialog.setCancelable(false);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.time_dialog, null);
        dialog.setView(view);
        final TimePicker timePicker = view.findViewById(R.id.timePicker);
        timePicker.setIs24HourView(true);

        dialog.setPositiveButton("SET", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int hour = timePicker.getCurrentHour();
                int min = timePicker.getCurrentMinute();
                String h = "", m = "", hourPad = "", minutePad = "";

                hourPad = hour < 10 ? "0" : "";
                h = hourPad + hour;
                minutePad = min < 10 ? "0" : "";
                m = minutePad + min;
                txtview.setText(h + ":" + m + ":00");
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
     * Collects start time, stop time and weekdays for an alert on the current vehicle. Invalid
     * input shows a toast and reopens a freshly inflated dialog, so earlier choices are lost.
     */
    private void showDialog(final boolean updateflag) {
        final android.support.v7.app.AlertDialog.Builder alert = new android.support.v7.app.AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        alert.setTitle("Fill required fields to add alert");
        alert.setCancelable(false);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_layout, null);
        alert.setView(view);
        Spinner bussSpinner = view.findViewById(R.id.busSpinner);
        final AppCompatTextView txtStarttime = view.findViewById(R.id.start_text);
        final AppCompatTextView txtStoptime = view.findViewById(R.id.stop_text);
        AppCompatTextView busno = view.findViewById(R.id.busno);
        final AppCompatCheckBox dayMon = view.findViewById(R.id.daymon);
        final AppCompatCheckBox daytue = view.findViewById(R.id.daytues);
        final AppCompatCheckBox daywed = view.findViewById(R.id.daywed);
        final AppCompatCheckBox daythr = view.findViewById(R.id.daythur);
        final AppCompatCheckBox dayfri = view.findViewById(R.id.dayfri);
        final AppCompatCheckBox daysat = view.findViewById(R.id.daysat);
        ArrayAdapter<String> busAdapter = new ArrayAdapter<String>(TrackActivity.this, R.layout.text_layout, assestName);
        bussSpinner.setAdapter(busAdapter);
        // The bus spinner is hidden and the vehicle name from the latest fix is shown instead.
        busno.setVisibility(View.VISIBLE);
        bussSpinner.setVisibility(View.GONE);
        busno.setText(busNum);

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

        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Days are read before validation, so alloweddays is set even when the input is
                // then rejected.
                alloweddays = getDays();
                String start = txtStarttime.getText().toString();
                String stop = txtStoptime.getText().toString();
                // A start or stop still reading 00:00:00 counts as not chosen.
                if (!start.equals("00:00:00") && !stop.equals("00:00:00")) {
                    startd = gettimeformat(start);
                    stopd = gettimeformat(stop);
                    if (compareDate(startd, stopd))
                    {

                        if (googleMap != null) {
                            isMapZoomed = false;
                            lat = 0;
                            lng = 0;
                        }
                        getDays();
                        // The vehicle key is passed as the device id of the alert.
                        setAlertToServer(code);

                    } else {
                        ToastClass.showToast(TrackActivity.this, "Start time should be less than End time");
                        showDialog(updateflag);
                    }
                } else {
                    Toast.makeText(TrackActivity.this, "Select time first.", Toast.LENGTH_SHORT).show();
                    showDialog(updateflag);
                }
            }

            // One letter per checked box in fixed order, M T W H F S; Sunday is not offered.
            // Example: Monday, Wednesday and Friday give "MWF"; no boxes give an empty string.
            public String getDays() {
                StringBuffer selectedDays = new StringBuffer();
                if (dayMon.isChecked()) {
                    selectedDays.append("M");
                }
                if (daytue.isChecked()) {
                    selectedDays.append("T");
                }
                if (daywed.isChecked()) {
                    selectedDays.append("W");
                }
                if (daythr.isChecked()) {
                    selectedDays.append("H");
                }
                if (dayfri.isChecked()) {
                    selectedDays.append("F");
                }
                if (daysat.isChecked()) {
                    selectedDays.append("S");
                }
                return String.valueOf(selectedDays);
            }
        });
        alert.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alert.show();

    }

    /**
     * Sends the alert with the latest vehicle position as its point, plus startd, stopd,
     * alloweddays, updateflagserver and alertid; a failed call finishes the activity.
     */
    private void setAlertToServer(String deviceid) {
        getAppEnv();
        GlobalApp.getRestService().setLocationAlert(preferences.getStringData("phone"), deviceid, crtlat+"", crtlng+"", startd, stopd, alloweddays, updateflagserver, alertid, new Callback<Pojoresponce>() {
            @Override
            public void success(Pojoresponce pojoresponce, Response response) {
                if (pojoresponce.getCode() == 200) {
                    Toast.makeText(TrackActivity.this, "Alert is Successfully created ", Toast.LENGTH_SHORT).show();
                } else {
                    ToastClass.showToast(TrackActivity.this, "Internal error.Try again.");
                }
                dialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                ToastClass.showToast(TrackActivity.this, "Please check your internet connection or try again later.");
                finish();
                dialog.dismiss();
            }
        });
    }

    /**
     * Asks before opening the alert form; SET ALERT opens showDialog without the update flag.
     */
    void showConfirmAlert(String address)
    {
        android.support.v7.app.AlertDialog.Builder alert = new android.support.v7.app.AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        alert.setMessage("Do you want to set alert at "+address+" ?");
        alert.setCancelable(false);
        alert.setPositiveButton("SET ALERT", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                showDialog(false);
            }
        });
        alert.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alert.show();

    }

    /**
     * Uses Location.bearingTo, giving the initial great-circle bearing in degrees east of true
     * north, between -180 and 180; example: from 0,0 to 0,1 gives about 90.
     */
    public double getBearing(double fromlat, double fromlng, double tolat, double tolng)
    {

        Location loc1 = new Location("");
        loc1.setLatitude(fromlat);
        loc1.setLongitude(fromlng);


        Location loc2 = new Location("");
        loc2.setLatitude(tolat);
        loc2.setLongitude(tolng);


        return loc1.bearingTo(loc2);
    }

    /**
     * Fetches the stream connection details for the vehicle and shows the live button only on a
     * 200 reply.
     */
    private void getAssetDetail(String phone, String code,String Type) {
        getAppEnv();
        GlobalApp.getRestService().getAssetDetail( phone,  code,  Type,new Callback<Live_getAssetDetailHeader>() {
            @Override
            public void success(Live_getAssetDetailHeader header, Response response) {

                if(header.getCode()==200)
                {
                    live.setVisibility(View.VISIBLE);
                    List<Live_getAssetDetail> livelist=header.getData();
                    // With several entries the last one's values win; an empty list leaves the
                    // button visible but the fields null.
                    for(int i=0;i<livelist.size();i++)
                    {
                        Live_getAssetDetail model=livelist.get(i);

                        ip=model.getIP();
                        port=model.getPortNo();
                        username=model.getUserName();
                        password=model.getPassword();
                        deviceidd=model.getCameraDeviceCode();
                        isShowGps=model.getIsShowGPS();
                        assetDetail=model;


                    }


                }
                else
                {
                    // Any other code, or a failed call, hides the live button so the live
                    // viewer cannot be opened.
                    live.setVisibility(View.GONE);
                }

            }

            @Override
            public void failure(RetrofitError error) {
                live.setVisibility(View.GONE);

            }
        });
    }
}
