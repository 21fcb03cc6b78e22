/* Stand-in for Google Play services maps: a marker on the map; it keeps its position, title,
 * snippet, icon, anchor and rotation. */
package com.google.android.gms.maps.model;

/**
 * Info windows and removal go through the MapHost; a marker counts as showing its window only
 * while the host reports it, and removal first hides that window.
 */
public final class Marker {
    private final String id;
    private final MapHost host;
    private LatLng position;
    private final String title;
    private final String snippet;
    private final BitmapDescriptor icon;
    private float anchorU = 0.5f, anchorV = 1f;
    private float rotation;

    public Marker(String id, MarkerOptions o, MapHost host) {
        this.id = id;
        this.host = host;
        position = o.position;
        title = o.title;
        snippet = o.snippet;
        icon = o.icon;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setAnchor(float u, float v) {
        anchorU = u;
        anchorV = v;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public float getRotation() {
        return rotation;
    }

    public void showInfoWindow() {
        host.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        if (isInfoWindowShown()) {
            host.showInfoWindow(null);
        }
    }

    public boolean isInfoWindowShown() {
        return host.infoWindowMarker() == this;
    }

    public void remove() {
        hideInfoWindow();
        host.remove(this);
    }
}
