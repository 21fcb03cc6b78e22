/* Stand-in for Google Play services maps: the link from a marker or circle back to the map that
 * holds it (the map removes them and shows info windows through it). */
package com.google.android.gms.maps.model;

public interface MapHost {
    void remove(Object item);

    /** Shows the info window of the marker; null hides the one shown. */
    void showInfoWindow(Marker marker);

    Marker infoWindowMarker();
}
