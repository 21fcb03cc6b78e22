/*
 * Background task for the directions request. onPreExecute tells the listener that routing
 * started. doInBackground reads the URL built by the subclass, checks the reply status, turns each
 * route into a Route through PathJSONParser, and picks the route with the fewest total metres.
 * onPostExecute then reports the routes and that index, or the stored RouteException. Any
 * exception in the background becomes that error, including one thrown while building the URL.
 */
package route;

import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import drawrouteutils.HttpConnection;
import drawrouteutils.PathJSONParser;

/**
 * Fetches the directions reply from the URL the subclass builds, in the background, and hands
 * the routes (and the index of the shortest) or the failure to the listener.
 */
public abstract class AbstractRouting extends AsyncTask<Void, Void, List<Route>> {
    protected final RoutingListener listener;
    /**
     * Written on the background thread and read in onPostExecute; a non-null value picks the
     * failure callback.
     */
    private RouteException error;
    /**
     * Stays 0 unless a route with fewer metres is found, so with a single route it is 0.
     */
    private int shortestRouteIndex;

    public enum TravelMode {
        DRIVING("driving");

        protected final String value;

        TravelMode(String value) {
            this.value = value;
        }
    }

    protected AbstractRouting(RoutingListener listener) {
        this.listener = listener;
    }

    protected abstract String constructURL();

    @Override
    protected void onPreExecute() {
        listener.onRoutingStart();
    }

    @Override
    protected List<Route> doInBackground(Void... voids) {
        try {
            // An IOException from the fetch or a JSONException from parsing lands in the generic
            // catch below.
            JSONObject json = new JSONObject(new HttpConnection().readUrl(constructURL()));
            String status = json.optString("status");
            // Any status other than "OK" fails, with the status and the service's error_message
            // joined into the exception text.
            if (!"OK".equals(status)) {
                throw new RouteException(status + " " + json.optString("error_message"));
            }
            List<Route> routes = new ArrayList<Route>();
            for (List<HashMap<String, String>> path : new PathJSONParser().parse(json)) {
                List<LatLng> points = new ArrayList<LatLng>();
                for (HashMap<String, String> point : path) {
                    points.add(new LatLng(Double.parseDouble(point.get("lat")), Double.parseDouble(point.get("lng"))));
                }
                routes.add(new Route(new PolylineOptions().addAll(points)));
            }
            // The shortest route is the one whose legs add up to the fewest metres.
            JSONArray jRoutes = json.getJSONArray("routes");
            // Starts at Long.MAX_VALUE so the first route always wins the first comparison. Routes
            // with legs of 5200 m and 4800 m give index 1. The test is strict, so on a tie the
            // earlier route stays.
            long shortest = Long.MAX_VALUE;
            for (int i = 0; i < jRoutes.length(); i++) {
                JSONArray legs = jRoutes.getJSONObject(i).getJSONArray("legs");
                long metres = 0;
                for (int j = 0; j < legs.length(); j++) {
                    metres += legs.getJSONObject(j).getJSONObject("distance").getLong("value");
                }
                if (metres < shortest) {
                    shortest = metres;
                    shortestRouteIndex = i;
                }
            }
            return routes;
        } catch (RouteException e) {
            error = e;
        } catch (Exception e) {
            // Other exceptions are wrapped as text so the listener always gets a RouteException.
            error = new RouteException(String.valueOf(e));
        }
        return null;
    }

    @Override
    protected void onPostExecute(List<Route> routes) {
        // The returned list is null whenever error is set, so the listener gets either the routes
        // or the failure, never both.
        if (error != null) {
            listener.onRoutingFailure(error);
        } else {
            listener.onRoutingSuccess(routes, shortestRouteIndex);
        }
    }

    @Override
    protected void onCancelled() {
        listener.onRoutingCancelled();
    }
}
