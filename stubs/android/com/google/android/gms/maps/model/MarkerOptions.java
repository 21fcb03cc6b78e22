/* Stand-in for Google Play services maps: what a new marker is made of. */
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    LatLng position;
    String title;
    String snippet;
    BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    /** The stand-in map is never tilted or turned, so a flat marker looks like any other. */
    public MarkerOptions flat(boolean flat) {
        return this;
    }

    /** Markers are not dragged on the plain view. */
    public MarkerOptions draggable(boolean draggable) {
        return this;
    }
}
