/*
 * Shows the stoppages of one route in a list over a map and lets the user assign a chosen stoppage
 * with a pick/drop type through the REST service. The flow runs in a fixed order: onCreate binds
 * views and requests the map, onMapReady stores the map and only then fetches stoppages, a row tap
 * marks that stoppage and sets stoppageid, and the "set alert" button opens a dialog whose spinner
 * sets typeId before submit sends both. Alongside this, a fused location client is connected in
 * onStart and disconnected in onStop. Its first fix centres the camera on the user unless a
 * stoppage saved in preferences is already shown. The fields googleMap, stoppageid and typeId are
 * shared by these callbacks, and the gating checks read them.
 */
package com.dorvero.smartparentbundleapp;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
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
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import customviews.MyTextView;

import database.DatabaseAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import pojo.PojoStudent;

import alderia.E_getChildListDatum;
import alderia.GetStoppageHeader;
import alderia.GetStoppageResponse;
import alderia.PickDropTypeHeader;
import alderia.PickDropTypeResponse;
import alderia.Pojoassignroute;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import utils.ConnectionDetector;
import utils.MyAlert;
import utils.MyPrafrance;
import utils.ToastClass;

/**
 * The activity registers itself for clicks, map readiness, location client connection events and
 * location fixes, so every callback runs on this one instance and shares the fields below.
 */
public class AssignRoute extends AppCompatActivity implements View.OnClickListener,OnMapReadyCallback
        ,GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    /**
     * Interval and fastest interval are both 60000 ms, so fixes are delivered at most about once a
     * minute, never faster.
     */
    private static final long INTERVAL = 60000;
    private static final long FASTEST_INTERVAL = 60000;
    /**
     * This is the minimum movement in metres between two delivered fixes, so a device moving less
     * than a quarter metre gets no new update.
     */
    private static final float SMALLEST_DISPLACEMENT = 0.25F;
    private LocationRequest locationRequest;
    /**
     * This is true while infoPanel is hidden. Only showInfoWindow flips it, and onBackPressed
     * reads it to decide whether back closes the panel.
     */
    private boolean isinfoHide = true;
    private TextView infogotIt;
    private TextView infoSetAlert;
    private GoogleMap googleMap;

    private CardView infoPanel;
    private RelativeLayout pic_help_Desk;
    private ImageView backImage;
    private String couponCodea = null;
    private String deviceName = null;
    private String studentName = null;
    private double lat = 0.0;
    private double lng = 0.0;
    private LatLng latLngg;
    /**
     * This is true while pic_help_Desk is hidden and false while it is visible. onClick and
     * onBackPressed keep the flag and the visibility in step.
     */
    private boolean isDemo = true;
    private GoogleApiClient googleApiClient;
    private LatLng newlatlng;
    private Marker marker;
    private Marker circuleMarker;
    private Circle mCircle;
    private boolean isMapZoomed = false;
    private ExecutorService excutor;
    private boolean isSingle = false;
    private ConnectionDetector detector;
    private ProgressDialog dialog;
    /**
     * Set in onCreate and cleared by the first non-null fix in onLocationChanged, so the automatic
     * camera move happens at most once per activity creation.
     */
    private boolean initialflag = false;
    /**
     * Set by the first location permission request; closing the prompt resumes the screen, and
     * the permission is not asked for again.
     */
    private boolean permissionAsked = false;
    private ImageView back;
    private DatabaseAdapter database;
    private MyPrafrance prafrance;
    private String updateflagserver;
    private ArrayList<String> stuName;
    private ArrayList<PojoStudent> couponList;
    private ArrayList<String> couponNumber;
    private ArrayList<String> assestName;
    private TextView infoDemo,currentDeviceText;
    private TextView textView;
    private String alertid = "";
    private boolean update;
    private LinearLayout changeDeviceLayout;
    private String startd;
    private String stopd;
    private String starttime;
    private String endtime;
    private String alloweddays;
    private String deviceid;
    private RecyclerView stoprv;
    private LinearLayout linearLayout;
    private FrameLayout frameLayout;
    /**
     * routeID and elementid come from the launching intent. stoppageid stays null until a stoppage
     * row is tapped, and both the alert button and the dialog's submit button check it.
     */
    String routeID,elementid,stoppageid;
    List<E_getChildListDatum> datas;
    private StopAdapter stopAdapter;
    private static final int LIMIT_DIRCTION_API = 7;
    /**
     * The first three hold the coordinates and name of the last tapped stoppage, as strings from
     * the server. typeId holds the action id chosen in the pick/drop spinner and keeps its value
     * across dialog openings.
     */
    private String saveStoplat,saveStoplng,savestopname,typeId;

    /**
     * intiViews must run before getMapAsync, because onMapReady starts the stoppage fetch whose
     * callbacks change the visibility of textView, infoSetAlert and the layouts bound here.
     */
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.assign_route);
        initialflag = true;
        frameLayout = findViewById(R.id.map_container);
        Intent intent = getIntent();
        routeID = intent.getStringExtra("routeid");
        elementid = intent.getStringExtra("elementid");
        Log.e("MSG ^^ ", "*********** "+elementid);

        stoprv = findViewById(R.id.rvstoppage);
        linearLayout = findViewById(R.id.stoppage_error);
        detector = new ConnectionDetector(this);
        database = new DatabaseAdapter(this);
        prafrance = new MyPrafrance(this);
        intiViews();
        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        // The map arrives later through onMapReady, and googleMap stays null until then, which is
        // why checkReady guards camera moves.
        mapFragment.getMapAsync(this);
        createLocationRequest();

        //-------------------- Inializzing googleapi client and setinfo request  ---------------------------//
        googleApiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API).addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
        // createLocationRequest has already run, so this builder receives the configured request
        // rather than a null one.
        LocationSettingsRequest.Builder builder=new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        // Asks the settings check to offer the enable-location dialog whenever the current
        // settings do not satisfy the request.
        builder.setAlwaysShow(true);

        //-----------------------checking location setting it is on or off-----------------------------------//
        PendingResult<LocationSettingsResult> result= LocationServices.SettingsApi.checkLocationSettings(googleApiClient,builder.build());
        // When settings already satisfy the request (SUCCESS), nothing happens. When the user can
        // fix them, the system dialog is launched. When they cannot be changed, that is ignored,
        // and any failure to send the resolution intent is swallowed.
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(@NonNull LocationSettingsResult locationSettingsResult) {
                final Status status=locationSettingsResult.getStatus();
                final LocationSettingsStates settingsStates=locationSettingsResult.getLocationSettingsStates();
                switch (status.getStatusCode())
                {
                    case LocationSettingsStatusCodes.SUCCESS:
                        break;

                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            // Request code 1000 ties the dialog's outcome to the check in
                            // onActivityResult.
                            status.startResolutionForResult(AssignRoute.this,1000);
                        } catch (IntentSender.SendIntentException e) {
                        }
                        break;

                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        break;
                }
            }
        });
        //-----------------------Marker icon scaled to 100x100-----------------------------------//
        Drawable drawable=getResources().getDrawable(R.drawable.icmarkr);
        // The cast assumes icmarkr is a bitmap resource; a vector or other drawable would throw
        // ClassCastException here.
        BitmapDrawable bitmapDrawable = (BitmapDrawable)drawable;
        Bitmap bitmap=bitmapDrawable.getBitmap();
        Bitmap smallMarker = Bitmap.createScaledBitmap(bitmap, 100, 100, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                String result = data.getStringExtra("result");
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connecting is asynchronous. Updates start in onConnected, and this connect is paired
        // with the disconnect in onStop.
        googleApiClient.connect();
        //------------------ Connecting googleapi at starting-----------------//
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first start the client is usually not connected yet, so this branch is skipped
        // and onConnected starts the updates instead. After a pause it restarts them on a
        // still-connected client.
        if (googleApiClient.isConnected())
        {
            startLocationUpdates();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops fixes while the activity is not in the foreground. The check is there because
        // removing updates needs a connected client.
        if (googleApiClient.isConnected())
        {
            stopLocationUpdates();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The null check allows for the client never having been built.
        if (googleApiClient!=null && googleApiClient.isConnected())
        {
            googleApiClient.disconnect();
        }
    }

    /**
     * Configures the request shared by the settings check and startLocationUpdates: high accuracy,
     * 60 s interval, and a 0.25 m minimum displacement.
     */
    protected void createLocationRequest()
    {
        locationRequest=new LocationRequest();
        locationRequest.setInterval(INTERVAL);
        locationRequest.setFastestInterval(FASTEST_INTERVAL);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setSmallestDisplacement(SMALLEST_DISPLACEMENT);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        if (requestCode == 100)
        {
            if (grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED)
            {
                Snackbar.make(infoSetAlert,"Permission Granted, Now you can access location data.",Snackbar.LENGTH_LONG).show();
            }
            else
            {
                Snackbar.make(infoSetAlert,"Permission Denied, You cannot access location data.",Snackbar.LENGTH_LONG).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Finds the views used elsewhere and registers this activity as their click listener. Any of
     * these ids missing from the layout would make the setOnClickListener calls below throw.
     */
    private void intiViews()
    {
        textView = findViewById(R.id.tv);
        infoPanel = findViewById(R.id.infoCard);
        infogotIt = findViewById(R.id.infoGot);
        infoSetAlert = findViewById(R.id.infoSetAlert);
        infoDemo = findViewById(R.id.infoDemo);
        pic_help_Desk = findViewById(R.id.picHelpLayout);
        backImage = findViewById(R.id.backImage);
        currentDeviceText = findViewById(R.id.deviceName);
        changeDeviceLayout = findViewById(R.id.changeDeviceLayout);

        infogotIt.setOnClickListener(this);
        infoSetAlert.setOnClickListener(this);
        infoDemo.setOnClickListener(this);
        backImage.setOnClickListener(this);
        changeDeviceLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.infoHelp:
                showInfoWindow();
                break;
            case R.id.backImage:
                finish();
                break;
            case R.id.infoGot:
                showInfoWindow();
                break;
            case R.id.infoSetAlert:
                        // Opening the pick/drop dialog requires both connectivity and a previously
                        // tapped stoppage. With no connection an alert is shown; with no stoppage
                        // a toast is shown.
                        if (detector.isConnectingToInternet())
                       {
                           if (stoppageid != null)
                           {
                               dialogPickDrop();
                           }
                           else
                           {
                               Toast.makeText(AssignRoute.this, "Please select stoppage first", Toast.LENGTH_SHORT).show();
                           }
                       }
                       else
                       {
                           MyAlert.showAlertDialod(AssignRoute.this, "Please check your internet connection or try again later.");
                       }
                break;

            case R.id.infoDemo:
                // Toggles the help layout and keeps isDemo consistent with its visibility.
                if (isDemo)
                {
                    pic_help_Desk.setVisibility(View.VISIBLE);
                    isDemo = false;
                }
                else
                {
                    pic_help_Desk.setVisibility(View.GONE);
                    isDemo = true;
                }
                break;
            case R.id.crossWindow:
                pic_help_Desk.setVisibility(View.GONE);
                isDemo = true;
                break;
        }
    }

    @Override
    public void onBackPressed() {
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
     * Pure toggle: each call flips infoPanel between visible and gone and records the new state in
     * isinfoHide.
     */
    private void showInfoWindow()
    {
        if (isinfoHide)
        {
            infoPanel.setVisibility(View.VISIBLE);
            isinfoHide = false;
        }
        else
        {
            infoPanel.setVisibility(View.GONE);
            isinfoHide= true;
        }
    }
    private void showdilog()
    {
        // Skips showing the dialog when the activity is already finishing, since a dialog cannot
        // attach to a closing window. The created dialog is kept in the dialog field.
        if (!isFinishing())
        {
            dialog = new ProgressDialog(this, R.style.StyledDialog);
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setIcon(null);
            dialog.setMessage("Please wait");
            dialog.setIndeterminateDrawable(ContextCompat.getDrawable(this,R.drawable.demo_progress));
            dialog.setCancelable(false);
            dialog.show();
        }
    }
    private void getStoppages(String routeId,String phone){
        // The Retrofit callback reports the outcome. A 200 code with at least one stoppage fills
        // the list. An empty list, any other code, or a transport failure hides the label, the
        // alert button and the map, and shows the stoppage_error layout instead.
        GlobalApp.getRestService().getStoppages(routeId, phone, new Callback<GetStoppageHeader>() {
            @Override
            public void success(GetStoppageHeader stoppHeader, Response response)
            {
                int code = stoppHeader.getCode();
                if (code == 200){
                    final List<GetStoppageResponse> data = stoppHeader.getData();
                    if (data.size()>0)
                    {
                        // The adapter and the tap handler share the same data list, so a tapped
                        // adapter position indexes the row that was displayed.
                        stopAdapter = new StopAdapter(AssignRoute.this,data);
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(AssignRoute.this, LinearLayoutManager.VERTICAL, false);
                        stoprv.setLayoutManager(mLayoutManager);
                        stoprv.setAdapter(stopAdapter);
                        // A new touch listener is added on every successful fetch. In the shown
                        // code the fetch runs once per onMapReady.
                        stoprv.addOnItemTouchListener(new MyRecycleItemClick(AssignRoute.this, new MyRecycleItemClick.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                GetStoppageResponse subData = data.get(position);
                                // Storing stoppageid here is what lets the infoSetAlert click and
                                // the dialog's submit pass their null checks.
                                saveStoplat = subData.getLatitude();
                                saveStoplng=subData.getLongitude();
                                savestopname=subData.getStoppageName();
                                stoppageid=subData.getStoppageID();

                                // Coordinates arrive as strings. A non-numeric value throws
                                // NumberFormatException, and a null value throws
                                // NullPointerException.
                                Double latitude = Double.valueOf(subData.getLatitude());
                                Double longitude = Double.valueOf(subData.getLongitude());
                                // googleMap is already set, because getStoppages is only called
                                // after onMapReady assigns it. Each tap adds another marker;
                                // earlier ones stay on the map, and only the marker field moves to
                                // the newest one.
                                marker = googleMap.addMarker(new MarkerOptions().position(new LatLng(latitude,longitude)).title("Stoppage : "+subData.getStoppageName()).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_icon)));
                                marker.showInfoWindow();

                                // Zoom 16, bearing 0 and tilt 0 match the camera used for the
                                // saved stoppage and the first location fix, so all three views
                                // look alike.
                                CameraPosition cameraPosition = CameraPosition.builder().target(new LatLng(latitude,longitude)).zoom(16).bearing(0).tilt(0).build();
                                if (checkReady())
                                {
                                    googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), null);
                                    googleMap.getUiSettings().setZoomControlsEnabled(true);
                                }
                            }

                        }));
                    }
                    else {
                        // A 200 response with zero stoppages gets the same error layout as a
                        // failed request, but without a toast.
                        textView.setVisibility(View.GONE);
                        infoSetAlert.setVisibility(View.GONE);
                        frameLayout.setVisibility(View.GONE);
                        linearLayout.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    ToastClass.showToast(AssignRoute.this,""+stoppHeader.getMessage());
                    textView.setVisibility(View.GONE);
                    infoSetAlert.setVisibility(View.GONE);
                    frameLayout.setVisibility(View.GONE);
                    linearLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void failure(RetrofitError error)
            {
                ToastClass.showToast(AssignRoute.this,"Please check your internet connection or try again later.");
                textView.setVisibility(View.GONE);
                infoSetAlert.setVisibility(View.GONE);
                frameLayout.setVisibility(View.GONE);
                linearLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Binds each stoppage's name and source into a card_stoppage row. Taps are handled by
     * MyRecycleItemClick on the RecyclerView, not by this adapter.
     */
    public class StopAdapter extends RecyclerView.Adapter<StopAdapter.ViewHolder>{
        List<GetStoppageResponse> data;
        private Context context;
        GetStoppageResponse subData;

        public StopAdapter(Context context, List<GetStoppageResponse> data) {
            this.data = data;
            this.context = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.card_stoppage, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        @Override
        public void onBindViewHolder(StopAdapter.ViewHolder holder, int position) {
            // subData is overwritten on every bind, so after scrolling it only holds the most
            // recently bound row.
            subData = data.get(position);
            // A null entry leaves the row untouched, so a recycled holder keeps the text of
            // whichever stoppage it showed before.
            if (subData != null){
                holder.stopname.setText(subData.getStoppageName());
                holder.source.setText(subData.getSource());
            }

        }


        /**
         * Looks up the two text views once per holder so that binding avoids repeated findViewById
         * calls.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView stopname;
            TextView source;
            public ViewHolder(View itemView) {

                super(itemView);
                stopname = itemView.findViewById(R.id.tvstopname);
                source = itemView.findViewById(R.id.tvsource);

            }

        }
    }
    //----------------------------Dialog pickdrop---------------------------------------//
    private void dialogPickDrop()
    {
        // Builds a dialog that cannot be cancelled, so neither back nor an outside touch closes
        // it; only btn_cancel dismisses it. Submitting does not dismiss it either.
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.pickdropspinner, null);
        alert.setView(dialogView);
        alert.setCancelable(false);
        final AlertDialog pickDropDialog = alert.show();
        AppCompatSpinner typeSpinner = dialogView.findViewById(R.id.spn_typelst);
        MyTextView btn_sub = dialogView.findViewById(R.id.btn_sub);
        MyTextView btn_cancel = dialogView.findViewById(R.id.btn_cancel);

        // The spinner is filled asynchronously. Until the response arrives it is empty and typeId
        // keeps whatever value it had before, possibly null.
        getPickDropList(typeSpinner);

        btn_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in the order elementid, stoppageid, then typeId. The first
                // missing value produces its own toast, and nothing is sent unless all three are
                // present.
                if (elementid != null)
                {
                    if (stoppageid != null)
                    {
                        if (typeId != null){
                            // The phone number is read from preferences at submit time, the same
                            // key used for the stoppage and type requests.
                            assignStoppage(elementid,stoppageid,prafrance.getStringData("phone"),typeId);
                        }
                        else {
                            Toast.makeText(AssignRoute.this, "Type id is not available", Toast.LENGTH_SHORT).show();
                        }

                    }
                    else {
                        Toast.makeText(AssignRoute.this, "First select stoppage", Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    Toast.makeText(AssignRoute.this, "Element id is not available", Toast.LENGTH_SHORT).show();
                }
            }

        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                pickDropDialog.dismiss();
            }
        });
    }
    private void assignStoppage(String elementid, String stoppageid, String phone,String typeid)
    {
        // The server's message is toasted whether the code is 200 or not, so the user sees the
        // same kind of feedback for success and rejection. On transport failure the Retrofit error
        // message is shown instead.
        GlobalApp.getRestService().assignRoute(elementid, stoppageid, phone, typeid, new Callback<Pojoassignroute>() {
            @Override
            public void success(Pojoassignroute assign, Response response)
            {
                int code = assign.getCode();
                if (code == 200) {
                        Toast.makeText(AssignRoute.this, ""+assign.getMessage(), Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Toast.makeText(AssignRoute.this, ""+assign.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error)
            {
                Toast.makeText(AssignRoute.this, ""+error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
    public void getPickDropList(AppCompatSpinner typeSpinner)
    {
        // ids and items are filled in the same loop, so position i in the spinner maps to
        // ids.get(i). For example, a response [{name "Pick", id "5"}, {name "Drop", id "7"}] shows
        // Pick and Drop, and selecting position 1 sets typeId to "7".
        final List<String> ids = new ArrayList<String>();
        final ArrayList<String> items = new ArrayList<String>();
        GlobalApp.getRestService().pickDropType(prafrance.getStringData("phone"), new Callback<PickDropTypeHeader>() {
            @Override
            public void success(PickDropTypeHeader typeHeader, Response response) {
                int code = typeHeader.getCode();
                if (code == 200) {
                    List<PickDropTypeResponse> data = typeHeader.getData();
                    for (int i = 0; i < data.size(); i++) {
                        PickDropTypeResponse element = data.get(i);
                        String name = element.getName();
                        items.add(name);
                        ids.add(element.getActionID());
                    }
                    ArrayAdapter typeAdapter = new ArrayAdapter(AssignRoute.this, android.R.layout.simple_spinner_dropdown_item, items);
                    // The adapter is attached only when at least one type arrived; otherwise a
                    // toast is shown and the spinner is cleared.
                    if (items.size() > 0) {
                        typeSpinner.setAdapter(typeAdapter);
                    } else {
                        Toast.makeText(AssignRoute.this, "No type is available ", Toast.LENGTH_LONG).show();
                        typeSpinner.setAdapter(null);
                    }
                } else if (code == 409) {
                    Toast.makeText(AssignRoute.this, "No type is available ", Toast.LENGTH_LONG).show();
                    typeSpinner.setAdapter(null);
                }
            }
            @Override
            public void failure(RetrofitError error) {

            }
        });
        // The listener is attached before the data arrives. A spinner normally reports its initial
        // selection once an adapter is set, so typeId usually takes the first id as soon as the
        // list loads, without any user action.
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id)
            {
                typeId = ids.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void onConnected(@Nullable Bundle bundle)
    {
        // This is the first point at which requesting updates can succeed, because the client is
        // now connected.
        startLocationUpdates();
    }

    protected void startLocationUpdates()
    {
        // Updates are requested when either fine or coarse location is granted. If neither is
        // granted, fine location is requested with code 100, once per screen, and the method
        // returns, leaving updates off.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (!permissionAsked) {
                permissionAsked = true;
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.ACCESS_FINE_LOCATION},100);
            }
            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
    }
    protected void stopLocationUpdates()
    {
        // Detaches this activity as the listener. Callers ensure the client is connected first.
        LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    private GlobalApp getAppEnv() {
        // Only works when the application object declared for the app is a GlobalApp; otherwise
        // the cast throws ClassCastException.
        return (GlobalApp) getApplication();
    }

    public void onMapReady(GoogleMap googleMap) {
        // The map is stored before the fetch starts, so stoppage taps handled in getStoppages can
        // always add markers.
        this.googleMap = googleMap;
        getStoppages(routeID,prafrance.getStringData("phone"));
            // Without a location permission the method returns here. In that case the marker click
            // handler and the saved-stoppage marker are never set up, although the stoppage fetch
            // has already started.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        googleMap.setMyLocationEnabled(true);
        // Returning true consumes the click, so the map's default camera move is suppressed and
        // only the info window opens.
        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                marker.showInfoWindow();
                return true;
            }
        });
        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {

            }
        });

        //-----------------------get Stoplat and Stoplng from prefarense------------------//
        if (!prafrance.getStringData("savestoplat").equals("NA"))
        {
            //-----------------------move camera to the saved stoppage and mark it---------------------------------//
            CameraPosition cameraPosition = CameraPosition.builder().target(new LatLng(Double.parseDouble(prafrance.getStringData("savestoplat")), Double.parseDouble(prafrance.getStringData("savestoplng")))).zoom(16).bearing(0).tilt(0).build();
            if (checkReady())
            {
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), null);
                // This repeats the permission check from above, so after the early return it
                // always passes in this call.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
                    return;
                }
                googleMap.setMyLocationEnabled(true);
                googleMap.getUiSettings().setZoomControlsEnabled(true);

                // The stored strings must be numeric; otherwise NumberFormatException is thrown,
                // just as in the parse inside the camera position above.
                Double latitude = Double.valueOf(prafrance.getStringData("savestoplat"));
                Double longitude = Double.valueOf(prafrance.getStringData("savestoplng"));
                marker = googleMap.addMarker(new MarkerOptions().position(new LatLng(latitude,longitude)).title("Current stoppage : "+prafrance.getStringData("savestopname")).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_icon)));
                marker.showInfoWindow();
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location != null)
        {
            newlatlng = new LatLng(location.getLatitude(), location.getLongitude());
            if (initialflag) {
                if (prafrance.getStringData("savestoplat").equals("NA")) {
                    initCamera(location);
                }
                // Cleared even when a saved stoppage suppressed the move, so later fixes never
                // re-centre the camera.
                initialflag = false;
            }
        }
    }

    private void initCamera(Location location)
    {
        CameraPosition cameraPosition = CameraPosition.builder().target(new LatLng(location.getLatitude(), location.getLongitude())).zoom(16).bearing(0).tilt(0).build();
        if (checkReady())
        {
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), null);
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
                return;
            }
            googleMap.setMyLocationEnabled(true);
            googleMap.getUiSettings().setZoomControlsEnabled(true);
        }
    }

    private boolean checkReady() {
        // Returns false with a toast while onMapReady has not yet run. Callers skip their camera
        // moves in that case instead of failing.
        if (googleMap == null)
        {
            Toast.makeText(this, R.string.map_not_ready, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
    /**
     * Turns single taps on RecyclerView rows into item clicks. The gesture detector reports true
     * only for the tap-up of a single tap, so presses and scrolls do not fire the callback.
     */
    public static class MyRecycleItemClick implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private AssignRoute.MyRecycleItemClick.OnItemClickListener onItemClickListener;

        public MyRecycleItemClick(Context context, AssignRoute.MyRecycleItemClick.OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;

                }
            });

        }


        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            View childView = rv.findChildViewUnder(e.getX(), e.getY());
            // On ACTION_DOWN the detector returns false. On the ACTION_UP that ends a tap it
            // returns true, and the row under the finger is then reported with its adapter
            // position.
            if (childView != null && onItemClickListener != null && gestureDetector.onTouchEvent(e)) {
                onItemClickListener.onItemClick(childView, rv.getChildAdapterPosition(childView));
            }

            // Returning false never intercepts the gesture, so the RecyclerView still scrolls
            // normally and onTouchEvent below is never used.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }

        /**
         * Implemented by the activity's stoppage tap handler; position is the adapter position of
         * the tapped row.
         */
        public interface OnItemClickListener {
            void onItemClick(View view, int position);
        }
    }


}
