/*
 * Routing request over driving directions between a list of points. The Builder gathers the
 * listener, the points and the travel mode, and build() makes the task. constructURL uses the
 * first point as origin, the last as destination and any points between as waypoints. The task
 * needs both a listener and waypoints, since it calls the listener and reads the list.
 */
package route;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/**
 * Asks the directions web service for the way from the first waypoint to the last through the
 * ones between. Built with Routing.Builder; start it with execute().
 */
public class Routing extends AbstractRouting {
    private static final String DIRECTIONS_URL = "https://maps.googleapis.com/maps/api/directions/json?";
    private final TravelMode travelMode;
    private final List<LatLng> waypoints;

    private Routing(Builder builder) {
        super(builder.listener);
        this.travelMode = builder.travelMode;
        this.waypoints = builder.waypoints;
    }

    @Override
    protected String constructURL() {
        StringBuilder url = new StringBuilder(DIRECTIONS_URL);
        // With an empty list get(0) throws. That happens inside doInBackground, so it reaches the
        // listener as a routing failure.
        url.append("origin=").append(point(waypoints.get(0)));
        url.append("&destination=").append(point(waypoints.get(waypoints.size() - 1)));
        url.append("&mode=").append(travelMode.value);
        // Only more than two points leave any in between. Points A, B, C and D give origin=A,
        // destination=D and waypoints=B%7CC, where %7C is the percent-encoded "|" separator.
        if (waypoints.size() > 2) {
            url.append("&waypoints=");
            for (int i = 1; i < waypoints.size() - 1; i++) {
                url.append(i > 1 ? "%7C" : "").append(point(waypoints.get(i)));
            }
        }
        return url.toString();
    }

    private static String point(LatLng latLng) {
        // Doubles are joined in their default text form, for example "12.9716,77.5946".
        return latLng.latitude + "," + latLng.longitude;
    }

    public static class Builder {
        /**
         * Driving is the default, so travelMode() is optional.
         */
        private TravelMode travelMode = TravelMode.DRIVING;
        private RoutingListener listener;
        private List<LatLng> waypoints;

        public Builder travelMode(TravelMode travelMode) {
            this.travelMode = travelMode;
            return this;
        }

        public Builder withListener(RoutingListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder waypoints(List<LatLng> waypoints) {
            this.waypoints = waypoints;
            return this;
        }

        public Routing build() {
            return new Routing(this);
        }
    }
}
