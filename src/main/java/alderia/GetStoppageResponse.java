package alderia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetStoppageResponse {

    @SerializedName("stoppageID")
    @Expose
    private String stoppageID;

    @SerializedName("stoppageName")
    @Expose
    private String stoppageName;

    @SerializedName("latitude")
    @Expose
    private String latitude;

    @SerializedName("longitude")
    @Expose
    private String longitude;

    @SerializedName("source")
    @Expose
    private String source;

    public String getStoppageID() {
        return stoppageID;
    }

    public void setStoppageID(String stoppageID) {
        this.stoppageID = stoppageID;
    }

    public String getStoppageName() {
        return stoppageName;
    }

    public void setStoppageName(String stoppageName) {
        this.stoppageName = stoppageName;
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

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
