/*
 * One stoppage decoded by Gson: an ID, a name, coordinates and a source, all kept as strings.
 */
package alderia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetStoppageResponse {

    /**
     * Carries a stoppageID, which the entries of GetStoplistResponse do not have.
     */
    @SerializedName("stoppageID")
    @Expose
    private String stoppageID;

    @SerializedName("stoppageName")
    @Expose
    private String stoppageName;

    /**
     * Must be parsed to a number before use.
     */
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

    public String getStoppageName() {
        return stoppageName;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getSource() {
        return source;
    }
}
