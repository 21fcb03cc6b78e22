/*
 * Lets the user pick a car-pool source and destination on a Google map, either from the device's
 * latest location fix or by tapping the map, then passes both coordinates to ValidTill_Pool. The
 * fused location client is connected in onStart, and onConnected starts periodic updates, places a
 * school destination when the intent carried its coordinates, and in update mode restores the
 * pool's saved points. Tapping a source or destination field sets chooseflag, which addMarker and
 * onMapClick read to decide which marker and coordinate pair to replace. Markers are drawn only
 * once onMapReady has stored the map, and each placement also writes a looked-up address into the
 * matching text field.
 */
package com.dorvero.smartparentbundleapp;

import android.Manifest;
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
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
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
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;

import customviews.MyTextView;

import java.util.ArrayList;
import java.util.List;

import route.AbstractRouting;
import route.Route;
import route.RouteException;
import route.Routing;
import route.RoutingListener;

import utils.GetAddress;
import utils.ToastClass;

public class ChoosePoolActivity extends AppCompatActivity implements View.OnClickListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener
        , GoogleMap.OnMapClickListener, OnMapReadyCallback, RoutingListener {

    private LinearLayout pool_lin, lin_choosemap, lay_warn, lay_choose;
    private AppCompatTextView edit_source, lin_mylocation, edit_dest;
    private MyTextView choosebtn;
    /**
     * sourcelatlng and destlatlng are the points that validatePool sends on; the edit_ pair holds
     * the saved points from the intent in update mode and is copied into them in
     * setMarkersForUpdation.
     */
    private LatLng sourcelatlng, destlatlng,edit_sourcelatlng,edit_destlatlng;
    private boolean updateflag;
    private String poolid, validtill, othercontact, allowsearch,accid;

    /**
     * Both intervals are 60000 ms, so the fused provider delivers at most one fix a minute.
     */
    private static final long INTERVAL = 1000 * 60;//60sec
    private static final long FASTEST_INTERVAL = 1000 * 60;
    /**
     * The fused location API reads this displacement in metres, so a fix that moves less than a
     * quarter metre is not delivered.
     */
    private static final float SMALLEST_DISPLACEMENT = 0.25F;
    private GoogleMap googleMap;
    private GoogleApiClient googleApiClient;
    private double latitude, longitude;
    private LocationRequest locationRequest;
    /**
     * marker always holds the source pin and markermap the destination pin; each is removed before
     * it is replaced, so at most one of each is on the map.
     */
    private Marker marker, markermap;
    private Location mCurrentLocation;
    /**
     * Stays null until a source or destination field is tapped; it is then "source" or "dest".
     */
    private String chooseflag = null;
    /**
     * Set in onCreate so that only the first location fix moves the camera to the user;
     * onLocationChanged clears it afterwards.
     */
    private boolean initialflag = false;
    private Double acclat,acclng;

    private Polyline polyline;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_pool);

        // Raising the flag here makes the first fix after the activity starts centre the map once.
        initialflag = true;

        checkPlayServices();

        init();
        Intent intent=getIntent();
        if(intent!=null){
            updateflag=intent.getBooleanExtra("update",false);
            // Update mode expects all four coordinate extras as numeric strings;
            // Double.parseDouble throws on a null or non-numeric value, which would end onCreate.
            if(updateflag){
                poolid=intent.getStringExtra("poolid");
                edit_sourcelatlng=new LatLng(Double.parseDouble(intent.getStringExtra("slat"))
                        ,Double.parseDouble(intent.getStringExtra("slng")));
                edit_destlatlng =new LatLng(Double.parseDouble(intent.getStringExtra("dlat"))
                        ,Double.parseDouble(intent.getStringExtra("dlng")));
                othercontact=intent.getStringExtra("othercon");
                allowsearch=intent.getStringExtra("allows");
                validtill=intent.getStringExtra("valid");
            }
            accid=intent.getStringExtra("accid");
            // Only acclat is checked, so acclng must be present whenever acclat is; a school
            // destination is set up later only when both parsed.
            if(intent.getStringExtra("acclat")!=null){
                acclat=Double.parseDouble(intent.getStringExtra("acclat"));
                acclng=Double.parseDouble(intent.getStringExtra("acclng"));
            }

        }


        // The request is built before the client so that it exists by the time onConnected calls
        // startLocationUpdates.
        createLocationRequest();
        googleApiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    private void init() {
        edit_source = findViewById(R.id.poolsource);
        edit_dest = findViewById(R.id.pooldest);
        pool_lin = findViewById(R.id.pool_lin2);
        lin_mylocation = findViewById(R.id.lin_myloc);
        lin_choosemap = findViewById(R.id.lin_choosemap);
        choosebtn = findViewById(R.id.choosebtn);

        lay_warn = findViewById(R.id.pool_laywarn);
        lay_choose = findViewById(R.id.pool_laychoose);

        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        edit_source.setOnClickListener(this);
        edit_dest.setOnClickListener(this);
        lin_mylocation.setOnClickListener(this);
        lin_choosemap.setOnClickListener(this);

        choosebtn.setOnClickListener(this);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connecting is asynchronous; updates start from onConnected, not here.
        googleApiClient.connect();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume the client is usually still connecting, so updates are skipped here
        // and started by onConnected instead.
        if (googleApiClient.isConnected()) {
            startLocationUpdates();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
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
     * Field taps pick which end is being set and show the picker panel; the two panel options then
     * choose how the point is set.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.choosebtn:
                // Passes the current fields; validatePool checks them for null itself.
                validatePool(sourcelatlng,destlatlng);
                break;
            case R.id.lin_choosemap:
                // Registering this activity as the map click listener makes the next map tap go to
                // onMapClick; if the map is not ready, only the hint panel is shown.
                if (checkReady())
                    googleMap.setOnMapClickListener(this);
                pool_lin.setVisibility(View.GONE);
                lay_choose.setVisibility(View.VISIBLE);
                break;
            case R.id.lin_myloc:
                if (checkReady()) {
                    // Clearing the click listener stops a later map tap from overwriting the point
                    // that is about to be set from the current location.
                    googleMap.setOnMapClickListener(null);
                }
                pool_lin.setVisibility(View.GONE);
                addMarker();
                break;
            case R.id.pooldest:
                chooseflag = "dest";
                pool_lin.setVisibility(View.VISIBLE);
                lay_warn.setVisibility(View.GONE);
                lay_choose.setVisibility(View.GONE);
                break;
            case R.id.poolsource:
                chooseflag = "source";
                pool_lin.setVisibility(View.VISIBLE);
                lay_warn.setVisibility(View.GONE);
                lay_choose.setVisibility(View.GONE);
                break;


        }
    }

    /**
     * Checks source, then destination, then that they differ, and on success opens ValidTill_Pool
     * and finishes this screen.
     */
    private void validatePool(LatLng sourcelatlng, LatLng destlatlng) {
        if(sourcelatlng!=null){
            if(destlatlng!=null){
                Double sourcelat = sourcelatlng.latitude;
                Double sourcelng =sourcelatlng.longitude;
                Double destlat = destlatlng.latitude;
                Double destlng =destlatlng.longitude;
                // Double.equals compares exact values, so two points count as the same only when
                // both coordinates match exactly; 12.5,77.25 against 12.5,77.2501 passes.
                if(sourcelat.equals(destlat) && sourcelng.equals(destlng)){
                    ToastClass.showToast(this,"To join car pool Source and Destination can't be same");
                }else{
                    Intent intent=new Intent(this,ValidTill_Pool.class);
                    intent.putExtras(getIntent());
                    // Pool id and the other settings are forwarded only in update mode so that the
                    // next screen can edit the existing pool.
                    if(updateflag){
                        intent.putExtra("poolid",poolid);
                        intent.putExtra("valid",validtill);
                        intent.putExtra("othercon",othercontact);
                        intent.putExtra("allows",allowsearch);

                    }
                    intent.putExtra("update",updateflag);
                    intent.putExtra("accid",accid);
                    // Coordinates travel as "lat,lng" strings built by Double concatenation, for
                    // example 12.5 and 77.25 give "12.5,77.25".
                    intent.putExtra("source",sourcelat+","+sourcelng);
                    intent.putExtra("dest",destlat+","+destlng);
                    startActivity(intent);
                    finish();
                }
            }else ToastClass.showToast(this,"Enter Destination");
        }else ToastClass.showToast(this,"Enter Source");

    }


    protected void createLocationRequest() {
        locationRequest = new LocationRequest();
        locationRequest.setInterval(INTERVAL);
        locationRequest.setFastestInterval(FASTEST_INTERVAL);
        // High accuracy asks the provider to favour precise sources.
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setSmallestDisplacement(SMALLEST_DISPLACEMENT);
    }

    /**
     * When Play services are missing or outdated and the user can fix it, a system dialog is
     * shown; the result is false in every non-success case.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(this, result,
                        0).show();
            }
            return false;
        }
        return true;
    }

    protected void startLocationUpdates() {
        // Updates are requested only when fine or coarse permission is held; otherwise fine
        // permission is requested with code 100 and no updates start.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(
                googleApiClient, locationRequest, this);
    }

    protected void stopLocationUpdates() {
        LocationServices.FusedLocationApi.removeLocationUpdates(
                googleApiClient, this);
    }

    /**
     * Runs after connect succeeds; setSchoolDestination runs before setMarkersForUpdation so that
     * in update mode the saved destination replaces the school pin and hides the warning panel.
     * A reconnect after onStop finds the destination set and keeps the points already chosen.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        startLocationUpdates();
        if (destlatlng != null) return;
        setSchoolDestination();
        setMarkersForUpdation(updateflag);

    }


    @Override
    public void onLocationChanged(Location location) {
        mCurrentLocation = location;
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        if (initialflag) {
            initCamera(location);
            initialflag=false;
        }
    }

    /**
     * Places a pin for whichever end chooseflag names at the last stored fix, and stores it as
     * that end's point.
     */
    private void addMarker() {

        if (checkReady()) {
            // latitude and longitude start at zero and are only set by onLocationChanged, so
            // nothing is placed until a fix has arrived.
            if (latitude != 0) {
                if (longitude != 0) {
                    LatLng currentPosition = latlng(latitude, longitude);
                    CameraPosition cameraPosition = CameraPosition.builder()
                            .target(new LatLng(latitude, longitude))
                            .zoom(16)
                            .bearing(0)
                            .tilt(0)
                            .build();
                    // The camera jumps to zoom 13 at once and then animates over 2000 ms to the
                    // zoom 16 position built above.
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentPosition, 13));
                    googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 2000, null);
                    if (chooseflag.equalsIgnoreCase("source")) {
                        sourcelatlng = currentPosition;
                        if (marker != null)
                            marker.remove();
                        marker = googleMap.addMarker(new MarkerOptions()
                                .position(currentPosition)
                                .title("Source")
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.source11)));
                        // Also shows the address for the point in the source field, so the field
                        // and the pin stay in step.
                        edit_source.setText(GetAddress.getAdress(this, latitude, longitude));
                        marker.showInfoWindow();

                    } else if (chooseflag.equalsIgnoreCase("dest")) {
                        destlatlng = currentPosition;
                        if (markermap != null)
                            markermap.remove();
                        markermap = googleMap.addMarker(new MarkerOptions()
                                .position(currentPosition)
                                .title("Destination")
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_dest11)));
                        edit_dest.setText(GetAddress.getAdress(this, latitude, longitude));
                        markermap.showInfoWindow();
                    }
                }
            }

        }

    }

    private LatLng latlng(Double latitude, Double longitude) {

        return new LatLng(latitude, longitude);
    }


    @Override
    public void onMapClick(LatLng point) {
        // Hides the hint panel so the picked pin is visible.
        lay_choose.setVisibility(View.GONE);
        if (chooseflag.equalsIgnoreCase("source")) {
            sourcelatlng = point;
            if (marker != null)
                marker.remove();
            if (checkReady()) {
                marker = googleMap.addMarker(new MarkerOptions().position(point)
                        .title("Source")
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.source))
                );
                edit_source.setText(GetAddress.getAdress(this, point.latitude, point.longitude));
                marker.showInfoWindow();
            }


        } else if (chooseflag.equalsIgnoreCase("dest")) {
            destlatlng = point;
            if (markermap != null)
                markermap.remove();
            if (checkReady()) {
                markermap = googleMap.addMarker(new MarkerOptions().position(point)
                        .title("Destination")
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_dest))
                );
                edit_dest.setText(GetAddress.getAdress(this, point.latitude, point.longitude));
                markermap.showInfoWindow();
            }


        }
    }




    /**
     * Centres the map on the first fix at zoom 16 and turns on the my-location layer and zoom
     * controls.
     */
    private void initCamera(Location location) {
        CameraPosition position = CameraPosition.builder()
                .target(new LatLng(location.getLatitude(),
                        location.getLongitude()))
                .zoom(16)
                .bearing(0)
                .tilt(0)
                .build();

        if (checkReady()) {
            googleMap.animateCamera(CameraUpdateFactory
                    .newCameraPosition(position), null);
            // setMyLocationEnabled needs a location permission, so the method requests fine
            // permission and stops early when neither is held.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
                return;
            }
            googleMap.setMyLocationEnabled(true);
            googleMap.getUiSettings().setZoomControlsEnabled(true);

        }


    }




    /**
     * When the intent carried school coordinates, makes them the destination, shows the warning
     * panel and pins the school on the map.
     */
    private void setSchoolDestination() {

        if(acclat!=null && acclng!=null){
            lay_warn.setVisibility(View.VISIBLE);
            // destlatlng is set before the ready check, so the school stays the destination even
            // when the map is not yet ready to draw its pin.
            destlatlng = new LatLng(acclat,acclng);

            if (markermap != null)
                markermap.remove();
            LatLng currentPosition = new LatLng(acclat,acclng);
            CameraPosition cameraPosition = CameraPosition.builder()
                    .target(new LatLng(acclat,acclng))
                    .zoom(13.5f)
                    .bearing(0)
                    .tilt(0)
                    .build();
            if (checkReady()) {
                // Same camera sequence as addMarker, but it ends at zoom 13.5 to frame the school
                // area.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentPosition, 13));
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 2000, null);
                markermap = googleMap.addMarker(new MarkerOptions()
                        .position(currentPosition)
                        .title("School Location")
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_dest))
                );
                edit_dest.setText(GetAddress.getAdress(this,acclat,acclng));
                markermap.showInfoWindow();
            }



        }



    }

    /**
     * Opens an external maps viewer with a directions query from the given start to the given end,
     * built from the four coordinates.
     */
    private void drawRoute(double sourcelat, double sourcelng, Double acclat, Double acclng) {
        Log.e("MSG MSG","MSG ^^ ** ^^");
        String url = "http://maps.google.com/maps?saddr="+sourcelat+","+sourcelng+"&daddr="+acclat+","+acclng;
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                Uri.parse(url));
        intent.setClassName("com.google.android.apps.maps",
                "com.google.android.maps.MapsActivity");
        startActivity(intent);
    }





    /**
     * In update mode, makes the saved points the current ones and pins each one that is not null,
     * replacing any school destination pin.
     */
    private void setMarkersForUpdation(boolean flag) {
        if(flag){
            sourcelatlng=edit_sourcelatlng;
            destlatlng=edit_destlatlng;
            // The warning panel is hidden because in update mode the destination comes from the
            // saved pool, not the school.
            lay_warn.setVisibility(View.GONE);
            if(edit_sourcelatlng!=null){
                if (marker != null)
                    marker.remove();
                if (checkReady()) {
                    marker = googleMap.addMarker(new MarkerOptions().position(edit_sourcelatlng)
                            .title("Source")
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.source))
                    );
                    edit_source.setText(GetAddress.getAdress(this, edit_sourcelatlng.latitude, edit_sourcelatlng.longitude));
                    marker.showInfoWindow();
                }
            }
            if(edit_destlatlng!=null){
                if (markermap != null)
                    markermap.remove();
                if (checkReady()) {
                    markermap = googleMap.addMarker(new MarkerOptions().position(edit_destlatlng)
                            .title("Destination")
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_dest))
                    );
                    edit_dest.setText(GetAddress.getAdress(this, edit_destlatlng.latitude, edit_destlatlng.longitude));
                    markermap.showInfoWindow();
                }
            }

        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        this.googleMap.getUiSettings().setZoomControlsEnabled(true);
        // A connect that came first set the points but could not pin them; they are pinned now.
        if (destlatlng != null) {
            setSchoolDestination();
            setMarkersForUpdation(updateflag);
        }

    }

    /**
     * Every map drawing path goes through this guard, which also tells the user with a toast when
     * the map is still loading.
     */
    private boolean checkReady() {
        if (googleMap == null) {
            Toast.makeText(this, R.string.map_not_ready, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }


    /**
     * Requests a driving route through the two points; the result comes back on the main routing
     * callbacks below.
     */
    private void getRouteMissing(LatLng point, LatLng mCurrent) {
        ArrayList<LatLng> waypoints = new ArrayList<LatLng>(2);
        waypoints.add(point);
        waypoints.add(mCurrent);
        Routing routing = new Routing.Builder()
                .travelMode(AbstractRouting.TravelMode.DRIVING)
                .withListener(this)
                .waypoints(waypoints)
                .build();
        routing.execute();
    }

    @Override
    public void onRoutingFailure(RouteException e) {
    }

    @Override
    public void onRoutingStart() {

    }

    @Override
    public void onRoutingSuccess(List<Route> route, int shortestRouteIndex) {
        int size = route.size();
        if (polyline != null)
            polyline.remove();
        for (int i = 0; i < size; i++) {
            Route r = route.get(i);
            polyline = googleMap.addPolyline(r.getPolyOptions());
            polyline.setColor(ContextCompat.getColor(this, R.color.blue_dark));
        }
    }

    @Override
    public void onRoutingCancelled() {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }
}
