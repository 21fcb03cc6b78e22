/*
 * Shows one pick-up or drop stoppage on the map. Started by PickandDrop with String extras "lat",
 * "lng", "actionname" (marker title) and "sourcename" (stoppage name, marker snippet).
 */
package com.dorvero.smartparentbundleapp;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class PickDropOnMap extends AppCompatActivity implements OnMapReadyCallback {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pickdrop_onmap);
        // The title comes from the same "sourcename" extra that later fills the marker snippet, so
        // the bar and the info window show the same stoppage name.
        setTitle(getIntent().getStringExtra("sourcename"));
        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        // The map arrives later through onMapReady, so the marker and camera are set up there and
        // not here.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The coordinates come in as strings and are parsed to doubles here; for example "12.9716"
        // becomes 12.9716.
        LatLng stop = new LatLng(Double.parseDouble(getIntent().getStringExtra("lat")),
                Double.parseDouble(getIntent().getStringExtra("lng")));
        // showInfoWindow opens the bubble with the action title and stoppage snippet right away,
        // without a tap on the marker.
        googleMap.addMarker(new MarkerOptions().position(stop)
                .title(getIntent().getStringExtra("actionname"))
                .snippet(getIntent().getStringExtra("sourcename"))).showInfoWindow();
        // Zoom 16 is a street-level view; moveCamera jumps there with no animation.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(stop, 16));
    }
}
