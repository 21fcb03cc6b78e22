/* Stand-in for Google Play services maps: the link from a marker, circle or polyline back to the
 * map that holds it (the map redraws, removes and shows info windows through it). */
package com.google.android.gms.maps.model;

public interface MapHost {
    void remove(Object item);

    void changed();

    /** Shows the info window of the marker; null hides the one shown. */
    void showInfoWindow(Marker marker);

    Marker infoWindowMarker();
}
