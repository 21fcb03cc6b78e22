/*
 * One stop in a route listing decoded by Gson. It holds a stop name, action name, coordinates,
 * route name and source, all as strings.
 */
package alderia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetStoplistResponse {

    @SerializedName("stoppageName")
    @Expose
    private String stoppageName;

    @SerializedName("actionName")
    @Expose
    private String actionName;

    /**
     * Coordinates are text and must be parsed before mapping. They are null when the key is
     * absent.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;

    @SerializedName("longitude")
    @Expose
    private String longitude;

    @SerializedName("routeName")
    @Expose
    private String routeName;

    /**
     * source is a plain string; nothing here interprets its value.
     */
    @SerializedName("source")
    @Expose
    private String source;

    public String getStoppageName() {
        return stoppageName;
    }

    public String getActionName() {
        return actionName;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getRouteName() {
        return routeName;
    }

    public String getSource() {
        return source;
    }
}
