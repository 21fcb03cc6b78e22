/*
 * Lets the user pick a point on the map (a tap moves the marker) and saves it under "savedlat" and
 * "savedlong", the point TrackActivity marks as the user's saved location. Started from
 * FragmentSettings.
 */
package com.dorvero.smartparentbundleapp;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import utils.MyPrafrance;

public class SaveYourLocation extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Set only in onMapReady; setPoint needs it, so a point can be placed only once the map is
     * ready.
     */
    private GoogleMap googleMap;
    /**
     * Stays null until a point is placed, either the stored one or a tap; the save button relies
     * on that null to refuse saving.
     */
    private Marker marker;
    private MyPrafrance preferences;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.save_location);
        preferences = new MyPrafrance(this);
        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        findViewById(R.id.save_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a marker there is nothing to save, so the user is asked to tap and the
                // screen stays open.
                if (marker == null) {
                    Toast.makeText(SaveYourLocation.this, "Tap on the map to choose your location", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Concatenating with "" turns the double into its decimal text, for example
                // 12.9716; onMapReady parses these strings back.
                preferences.storeStringData("savedlat", "" + marker.getPosition().latitude);
                preferences.storeStringData("savedlong", "" + marker.getPosition().longitude);
                Toast.makeText(SaveYourLocation.this, "Location saved", Toast.LENGTH_SHORT).show();
                // Closing right after saving returns to the screen that opened this one.
                finish();
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap gMap) {
        googleMap = gMap;
        // starts on the saved point, else on the phone's last fix, when either is stored
        if (!preferences.getStringData("savedlat").equals("NA")) {
            // "NA" is treated as nothing stored. "savedlong" is read without its own check because
            // the save button always writes it together with "savedlat".
            setPoint(new LatLng(Double.parseDouble(preferences.getStringData("savedlat")),
                    Double.parseDouble(preferences.getStringData("savedlong"))));
            // The marker is non-null here because setPoint has just placed it.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 15));
        } else if (!preferences.getStringData("currentlat").equals("NA")) {
            // The last phone fix only moves the camera and places no marker, so saving still needs
            // a tap on the map.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(preferences.getStringData("currentlat")),
                    Double.parseDouble(preferences.getStringData("currentlong"))), 15));
        }
        // Each tap moves the single marker to the tapped point; the save button then stores that
        // point.
        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                setPoint(latLng);
            }
        });
    }

    private void setPoint(LatLng latLng) {
        // Removing the old marker first keeps exactly one marker on the map, so the saved point is
        // always the last one tapped.
        if (marker != null)
            marker.remove();
        marker = googleMap.addMarker(new MarkerOptions().position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_man))
                .title("Your Saved Location"));
    }
}
