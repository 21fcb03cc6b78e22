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

    @SerializedName("latitude")
    @Expose
    private String latitude;

    @SerializedName("longitude")
    @Expose
    private String longitude;

    @SerializedName("routeName")
    @Expose
    private String routeName;

    @SerializedName("source")
    @Expose
    private String source;

    public String getStoppageName() {
        return stoppageName;
    }

    public void setStoppageName(String stoppageName) {
        this.stoppageName = stoppageName;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
