/* Stand-in for Google Play services maps: a circle on the map (centre, radius in metres). */
package com.google.android.gms.maps.model;

public final class Circle {
    private final MapHost host;
    private final CircleOptions o;

    public Circle(CircleOptions options, MapHost host) {
        o = options;
        this.host = host;
    }

    public LatLng getCenter() {
        return o.center;
    }

    public double getRadius() {
        return o.radius;
    }

    public void remove() {
        host.remove(this);
    }
}
