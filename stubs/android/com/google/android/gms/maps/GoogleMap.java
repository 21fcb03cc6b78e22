/* Stand-in for Google Play services maps: a map that keeps what the screens put on it (markers,
 * circles, camera, type, style, traffic, listeners) behind a plain grey view that draws nothing of it.
 * Taps on the view, placed in Web Mercator around the camera target, reach the click, marker
 * and info-window listeners as a user's taps would. */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MapHost;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    private static final float MIN_ZOOM = 2, MAX_ZOOM = 21;

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    /** The screens pass none. */
    public interface CancelableCallback {
    }

    private final MapView view;
    private final List<Marker> markers = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final int[] padding = new int[4];
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM);
    private int mapType = MAP_TYPE_NORMAL;
    private MapStyleOptions style;
    private boolean trafficEnabled;
    private int nextMarkerId;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private Marker infoMarker;
    private View infoView;
    private boolean buildingInfo;

    private final MapHost host = new MapHost() {
        @Override
        public void remove(Object item) {
            markers.remove(item);
            circles.remove(item);
        }

        @Override
        public void showInfoWindow(Marker marker) {
            infoMarker = marker;
            // An adapter may hide and show a window while it builds one; the inner call only
            // records which marker is shown.
            if (!buildingInfo) {
                buildingInfo = true;
                try {
                    infoView = null;
                    if (marker != null && infoWindowAdapter != null) {
                        infoView = infoWindowAdapter.getInfoWindow(marker);
                        if (infoView == null) {
                            // When both adapter methods return null, Google Maps shows its default
                            // window; here there is then no window at all, so a tap above the
                            // marker reaches the marker or the map instead.
                            infoView = infoWindowAdapter.getInfoContents(marker);
                        }
                    }
                } finally {
                    buildingInfo = false;
                }
            }
        }

        @Override
        public Marker infoWindowMarker() {
            return infoMarker;
        }
    };

    GoogleMap(Context context) {
        view = new MapView(context);
    }

    View getView() {
        return view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("m" + nextMarkerId++, options, host);
        markers.add(marker);
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options, host);
        circles.add(circle);
        return circle;
    }

    public Polyline addPolyline(PolylineOptions options) {
        // The line is neither kept nor drawn here, unlike Google Maps, which draws it and removes
        // it on clear().
        return new Polyline();
    }

    public void clear() {
        markers.clear();
        circles.clear();
        infoMarker = null;
        infoView = null;
    }

    /** Markers now on the map, oldest first. */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public List<Circle> getCircles() {
        return new ArrayList<>(circles);
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition p = update.position;
        camera = new CameraPosition(p.target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, p.zoom)));
    }

    /** The camera jumps to its end at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /**
     * The callback gets neither onFinish nor onCancel here, unlike Google Maps, which reports one
     * of them when the animation ends or is interrupted; the duration is ignored too.
     */
    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        moveCamera(update);
    }

    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public float getMaxZoomLevel() {
        // Fixed here; Google Maps returns a maximum that depends on the camera's location and the
        // map type.
        return MAX_ZOOM;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public int getMapType() {
        return mapType;
    }

    public boolean setMapStyle(MapStyleOptions style) {
        this.style = style;
        // Always true here; Google Maps returns false when the style cannot be parsed.
        return true;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    /** The plain view shows no location dot. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** Markers are not dragged on the plain view. */
    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    // Web Mercator: world pixels at the camera zoom, and screen points around the camera target.
    private double scale() {
        return 256 * view.getResources().getDisplayMetrics().density * Math.pow(2, camera.zoom);
    }

    private static double[] world(LatLng p, double scale) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, p.latitude))));
        return new double[]{(p.longitude + 180) / 360 * scale,
                (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * scale};
    }

    private float centerX() {
        return padding[0] + (view.getWidth() - padding[0] - padding[2]) / 2f;
    }

    private float centerY() {
        return padding[1] + (view.getHeight() - padding[1] - padding[3]) / 2f;
    }

    private float[] toScreen(LatLng p) {
        double s = scale();
        double[] c = world(camera.target, s), w = world(p, s);
        double dx = w[0] - c[0];
        dx = dx > s / 2 ? dx - s : dx < -s / 2 ? dx + s : dx;
        return new float[]{(float) (centerX() + dx), (float) (centerY() + w[1] - c[1])};
    }

    private LatLng fromScreen(float x, float y) {
        double s = scale();
        double[] c = world(camera.target, s);
        double n = Math.PI - 2 * Math.PI * (c[1] + y - centerY()) / s;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(n))), (c[0] + x - centerX()) / s * 360 - 180);
    }

    private RectF markerBounds(Marker m) {
        float[] p = toScreen(m.getPosition());
        Bitmap icon = m.getIcon() == null ? null : m.getIcon().getBitmap(view.getResources());
        float size = 24 * view.getResources().getDisplayMetrics().density;
        float w = icon != null ? icon.getWidth() : size, h = icon != null ? icon.getHeight() : size;
        float left = p[0] - m.getAnchorU() * w, top = p[1] - m.getAnchorV() * h;
        return new RectF(left, top, left + w, top + h);
    }

    private RectF infoBounds() {
        if (infoMarker == null || infoView == null) {
            return null;
        }
        infoView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        float w = infoView.getMeasuredWidth(), h = infoView.getMeasuredHeight();
        RectF m = markerBounds(infoMarker);
        return new RectF(m.centerX() - w / 2, m.top - h, m.centerX() + w / 2, m.top);
    }

    private Marker markerAt(float x, float y) {
        for (int i = markers.size() - 1; i >= 0; i--) {
            if (markerBounds(markers.get(i)).contains(x, y)) {
                return markers.get(i);
            }
        }
        return null;
    }

    private void tap(float x, float y) {
        RectF info = infoBounds();
        if (info != null && info.contains(x, y)) {
            if (infoWindowClickListener != null) {
                infoWindowClickListener.onInfoWindowClick(infoMarker);
            }
            return;
        }
        Marker marker = markerAt(x, y);
        if (marker != null) {
            if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                camera = new CameraPosition(marker.getPosition(), camera.zoom);
                marker.showInfoWindow();
            }
            return;
        }
        if (infoMarker != null) {
            infoMarker.hideInfoWindow();
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(fromScreen(x, y));
        }
    }

    private class MapView extends View {
        MapView(Context context) {
            super(context);
            setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            float x = e.getX(), y = e.getY();
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    return true;
                case MotionEvent.ACTION_UP:
                    performClick();
                    tap(x, y);
                    return true;
                // Drags and pinches never move the camera here, unlike Google Maps with gestures
                // enabled in its UiSettings.
                default:
                    return super.onTouchEvent(e);
            }
        }
    }
}
