/* Stand-in for Google Play services maps: a line through points on the map. The stand-in map
 * draws no lines, so a line keeps nothing: its colour and its removal change nothing shown. */
package com.google.android.gms.maps.model;

public final class Polyline {
    public void setColor(int color) {
    }

    public void remove() {
    }
}
