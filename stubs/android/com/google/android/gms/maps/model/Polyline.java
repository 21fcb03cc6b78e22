/* Stand-in for Google Play services maps: a line through points on the map. */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final MapHost host;
    private final List<LatLng> points;
    private final float width;
    private int color;

    public Polyline(PolylineOptions o, MapHost host) {
        this.host = host;
        points = new ArrayList<>(o.points);
        width = o.width;
        color = o.color;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        host.changed();
    }

    public void remove() {
        host.remove(this);
    }
}
