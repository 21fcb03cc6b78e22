/*
 * Shows a map centred on the device's first location fix, draws a search circle around it, and
 * asks the server for carpool offers inside that circle, with one marker per offer. onCreate
 * builds the location client, onStart connects it, and onConnected or onResume start updates. Only
 * the first fix, guarded by initialflag, moves the camera, draws a 2000 m circle and calls
 * getNearByPool. Map taps, the reset button and the search-more button then move or resize the
 * search. Each marker title packs the offer's details joined by '@'; the info window adapter shows
 * them, and an info window click dials the mobile number.
 */
package com.dorvero.smartparentbundleapp;

import adapter.CustomInfoAdapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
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

import customviews.MyTextView;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import alderia.FindPoolData;
import alderia.FindPoolHeader;

import dalsavex.RestService;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import utils.ConnectionDetector;
import utils.MyPrafrance;
import utils.ToastClass;

public class FindPoolActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener,
        GoogleMap.OnMapClickListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener, OnMapReadyCallback {

    private GoogleApiClient googleApiClient;
    /**
     * One minute in milliseconds, used for both the normal and the fastest update interval.
     */
    private static final long INTERVAL = 1000 * 60;
    private static final long FASTEST_INTERVAL = 1000 * 60;
    private static final float SMALLEST_DISPLACEMENT = 0.25F; //quarter of a metre
    private LocationRequest locationRequest;
    private LatLng yourlatLng;
    private GoogleMap googleMap;
    private Hashtable<String, String> markers;
    private List<FindPoolData> list;
    /**
     * Markers from the latest search, kept so removeNearMarker can take them off the map before
     * the next search draws new ones.
     */
    private List<Marker> nearMarkers = new ArrayList<Marker>();
    private List<Marker> sourcelist = new ArrayList<Marker>();
    private String lat;
    private String lng, accid;
    private ConnectionDetector detector;
    /**
     * Holds the marker most recently added by getNearByPool.
     */
    public static Marker nearbymarker;
    private String sourcelat, sourcelng;
    private String destlat, destlng, mydata;
    /**
     * Search radius in metres; it starts at 2000, is reset to 2000, and is doubled by
     * expandSearch.
     */
    private int radius = 2000;
    private CircleOptions options;
    private Circle circle;
    /**
     * True until the first location fix is handled, so later fixes never re-centre the map or
     * search again.
     */
    private boolean initialflag;
    /**
     * Collects the id of every marker added.
     */
    private List<String> listids = new ArrayList<>();
    private ProgressDialog dialog;
    private float zoom = 13.5f;
    private LinearLayout poolsource;
    private MyTextView btn_searchmore, btn_reset;
    /**
     * Current search centre; null until the first fix or a map tap, and reset and search-more do
     * nothing while it is null.
     */
    private Double finalslat, finalslng;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this map is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.findpool);
        init();
        createLocationRequest();
        // The client is only built here; onStart connects it and onStop disconnects it.
        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        // accid is later passed as the second argument of every server search; lat and lng are
        // stored, but searches use the device fix or the tapped point.
        Intent intent = getIntent();
        if (intent != null) {
            accid = intent.getStringExtra("accid");
            lat = intent.getStringExtra("lat");
            lng = intent.getStringExtra("lng");
        }
        detector = new ConnectionDetector(this);
        initialflag = true;
    }

    private void init() {
        MapFragment mapFragment = (MapFragment) getFragmentManager()
                .findFragmentById(R.id.map);
        // googleMap stays null until onMapReady runs, so every drawing step checks checkReady
        // first.
        mapFragment.getMapAsync(this);
        poolsource = findViewById(R.id.findpoolsource);
        btn_searchmore = findViewById(R.id.pool_search);
        btn_reset = findViewById(R.id.pool_reset);
        btn_searchmore.setOnClickListener(this);
        btn_reset.setOnClickListener(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        // Adds 60 px of bottom padding, which shifts the map controls and the camera centre up by
        // that much.
        googleMap.setPadding(0, 0, 0, 60);
    }

    protected void createLocationRequest() {
        // Asks for high-accuracy fixes about once a minute, and only after the device has moved at
        // least a quarter of a metre.
        locationRequest = new LocationRequest();
        locationRequest.setInterval(INTERVAL);
        locationRequest.setFastestInterval(FASTEST_INTERVAL);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setSmallestDisplacement(SMALLEST_DISPLACEMENT);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            // Code 100 matches the requests made in initCamera and startLocationUpdates; this only
            // shows a toast, and updates begin at the next onResume while the client is connected.
            case 100:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ToastClass.showToast(this, "Permission Granted, Now you can access location data");
                } else {
                    ToastClass.showToast(this, "Permission Denied, You cannot access location data.");
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onStart() {
        super.onStart();
        googleApiClient.connect();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Before the client connects, updates are started from onConnected instead.
        if (googleApiClient.isConnected()) {
            startLocationUpdates();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops updates while the activity is in the background; onResume starts them again.
        if (googleApiClient.isConnected()) {
            stopLocationUpdates();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (googleApiClient != null) {
            if (googleApiClient.isConnected()) {
                googleApiClient.disconnect();
            }
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        startLocationUpdates();
    }

    /**
     * Centres the camera on the given point at zoom 13.5, then turns on the my-location layer and
     * the map listeners.
     */
    private void initCamera(Double lat, Double lng, float zoom) {
        CameraPosition position = CameraPosition.builder()
                .target(new LatLng(lat, lng))
                .zoom(13.5f)
                .bearing(0.0f)
                .tilt(0.0F)
                .build();
        if (checkReady()) {
            googleMap.animateCamera(CameraUpdateFactory
                    .newCameraPosition(position), null);
            // Without either location permission, this asks for fine location and returns before
            // the listeners are set, so taps and marker clicks go unhandled until a later call
            // gets past this check.
            if (ActivityCompat.checkSelfPermission(this,
                    android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                        100);
                return;
            }
            googleMap.setMyLocationEnabled(true);

            googleMap.getUiSettings().setZoomControlsEnabled(true);
            // These listeners are registered only here, which runs on the first fix and on reset.
            googleMap.setOnMapClickListener(this);
            googleMap.setOnMarkerClickListener(this);
            googleMap.setOnInfoWindowClickListener(this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        if (initialflag) {
            // On the first fix, the device position becomes the search centre, with a 2000 m
            // circle and a server search around it.
            zoom = 13.5f;
            initCamera(location.getLatitude(), location.getLongitude(), zoom);
            finalslat = location.getLatitude();
            finalslng = location.getLongitude();
            yourlatLng = new LatLng(finalslat, finalslng);
            radius = 2000;
            drawCircle(radius, yourlatLng);
            if (detector.isConnectingToInternet()) {
                // The progress dialog goes up before the request, and the request's success or
                // failure callback dismisses it.
                showdilog();
                getNearByPool(accid, yourlatLng.latitude, yourlatLng.longitude);
            } else {
                ToastClass.showToast(this, "Please check your internet connection or try again later.");
            }
        }
        // Cleared after every call, so only the first fix is handled.
        initialflag = false;
    }


    protected void startLocationUpdates() {
        // If neither location permission is held, this asks for fine location with code 100 and
        // starts no updates.
        if (ActivityCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                    100);
            return;
        }
        // Fixes are delivered to onLocationChanged.
        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
    }

    protected void stopLocationUpdates() {
        LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
    }

    private void drawCircle(int radius, LatLng yourlatLng) {
        // The previous circle is removed first, so at most one search circle is on the map.
        if (circle != null) {
            circle.remove();
        }
        options = new CircleOptions();
        options.center(yourlatLng);
        options.radius(radius);
        options.fillColor(ContextCompat.getColor(this, R.color.primary_light));
        options.strokeColor(ContextCompat.getColor(this, R.color.primary));
        options.strokeWidth(3);
        if (checkReady()) {
            circle = googleMap.addCircle(options);
        }
    }

    private boolean checkReady() {
        // Shows a "map not ready" toast and returns false while onMapReady has not yet run.
        if (googleMap == null) {
            Toast.makeText(this, R.string.map_not_ready, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void getNearByPool(String accountId, Double lat, Double lng) {
        final MyPrafrance prafrance = new MyPrafrance(this);
        RestService service = GlobalApp.getRestService();
        // Integer division turns metres into whole kilometres for the server, so 2000 becomes 2,
        // and two doublings give 8000, which becomes 8.
        int rad = radius / 1000;
        // Sends the stored phone number, accid, the centre as decimal strings and the radius in
        // km; the reply comes back on the callback below.
        service.searchCarPool(prafrance.getStringData("phone"), accountId, lat + "", lng + "", rad + "", new Callback<FindPoolHeader>() {
            @Override
            public void success(FindPoolHeader header, Response response) {
                int code = header.getCode();
                // Markers are added only for code 200; any other code just dismisses the dialog.
                if (code == 200) {
                    list = new ArrayList<FindPoolData>();
                    list = header.getData();
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        FindPoolData data = list.get(i);
                        sourcelat = data.getSLatitude();
                        sourcelng = data.getSLongitude();
                        destlat = data.getDLatitude();
                        destlng = data.getDLongitude();
                        // The title is username@destLat@destLng@validTill@mobile@otherContact, so
                        // the mobile number is field 4 when the title is split on '@'.
                        mydata = data.getUsername() + "@" + data.getDLatitude() + "@" + data.getDLongitude() + "@" + data.getValidTill() + "@" + data.getMobileNumber() + "@" + data.getOtherContact();
                        // The marker sits at the offer's source point, parsed from the server's
                        // strings.
                        LatLng position = new LatLng(Double.parseDouble(sourcelat), Double.parseDouble(sourcelng));
                        if (checkReady()) {
                            nearbymarker = googleMap.addMarker(new MarkerOptions().position(position).title(mydata).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_findpool)));
                            listids.add(nearbymarker.getId());
                            nearMarkers.add(nearbymarker);
                        }
                    }
                }
                // The dialog is set to null after dismissal, so a later callback does not dismiss
                // the same dialog again.
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pool_reset:
                // Reset clears the current markers, then searches again around the last centre at
                // 2000 m and zoom 13.5.
                removeNearMarker(nearMarkers);
                if (finalslat != null && finalslng != null) {
                    LatLng latLng = new LatLng(finalslat, finalslng);
                    radius = 2000;
                    zoom = 13.5f;
                    drawCircle(radius, latLng);
                }
                if (detector.isConnectingToInternet()) {
                    if (finalslat != null && finalslng != null) {
                        // This search does not show the progress dialog; only the first fix and
                        // map taps do.
                        getNearByPool(accid, finalslat, finalslng);
                        initCamera(finalslat, finalslng, zoom);
                    }
                } else {
                    ToastClass.showToast(this, "Please check your internet connection or try again later.");
                }
                break;
            case R.id.pool_search:
                // Search-more widens the circle around the current centre.
                if (finalslat != null && finalslng != null)
                    expandSearch(finalslat, finalslng);
                break;
        }
    }

    private void expandSearch(Double lat, Double lng) {
        // Each press doubles the radius, for example 2000 to 4000 to 8000; a radius of zero stays
        // zero.
        if (radius != 0) {
            radius = radius * 2;
        }
        // A centre at exactly 0.0 for either coordinate skips the redraw and the search.
        if (lat != 0.0 && lng != 0.0) {
            LatLng latLng = new LatLng(lat, lng);
            removeNearMarker(nearMarkers);
            drawCircle(radius, latLng);
            if (detector.isConnectingToInternet()) {
                getNearByPool(accid, lat, lng);
            } else {
                ToastClass.showToast(this, "Please check your internet connection or try again later.");
            }
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // The tapped point becomes the new centre and the radius goes back to 2000; when offline,
        // the markers are still removed and the centre still moves.
        removeNearMarker(nearMarkers);
        finalslat = latLng.latitude;
        finalslng = latLng.longitude;
        if (detector.isConnectingToInternet()) {
            radius = 2000;
            drawCircle(radius, latLng);
            showdilog();
            getNearByPool(accid, finalslat, finalslng);
        } else {
            ToastClass.showToast(this, "Please check your internet connection or try again later.");
        }
    }

    /**
     * Removes each marker from the map, then empties both the given list and nearMarkers.
     */
    private void removeNearMarker(List<Marker> list) {
        for (Marker marker : list) {
            marker.remove();
        }
        list.clear();
        nearMarkers.clear();
    }

    void showdilog() {
        dialog = new ProgressDialog(this, R.style.StyledDialog);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setIndeterminateDrawable(ContextCompat.getDrawable(this, R.drawable.green_progress));
        // The user can cancel the dialog, but the callback still adds markers when the reply
        // arrives.
        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (googleMap != null) {
            // A new adapter is built for each click from that marker's '@'-joined title.
            googleMap.setInfoWindowAdapter(new CustomInfoAdapter(this, marker.getTitle()));
            marker.showInfoWindow();
        }
        // Returning true consumes the click, so the map skips its default handling and this method
        // shows the info window itself.
        return true;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        String rawData = marker.getTitle();
        // Index 4 is the mobile number only while the fields before it contain no '@'.
        String[] data = rawData.split("@");
        // ACTION_DIAL only opens the dialer with the number filled in and places no call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + data[4]));
        startActivity(intent);
    }
}
