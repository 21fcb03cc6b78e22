/*
 * One route point. Unlike most responses here, its coordinates decode straight to doubles.
 */
package alderia;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RouteData {

    @SerializedName("lat")
    @Expose
    private double lat;

    /**
     * long is a Java keyword, so the field is named _long.
     */
    @SerializedName("long")
    @Expose
    private double _long;

    public double getLat() {
        return lat;
    }

    public double getLong() {
        return _long;
    }

    /**
     * Builds a new LatLng on each call, for example 12.5 and 77.1 give LatLng(12.5, 77.1).
     */
    public LatLng getPosition() {
        return new LatLng(lat, _long);
    }
}
