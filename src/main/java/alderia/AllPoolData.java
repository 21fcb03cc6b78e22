/*
 * One entry of a pool list decoded by Gson. It holds two latitude/longitude pairs, a validity
 * value, a pool ID, a contact and a search value, each kept as the raw JSON string.
 */
package alderia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AllPoolData {

    /**
     * Coordinates stay strings, so they must be parsed, for example with Double.parseDouble,
     * before any maths. A missing key leaves null.
     */
    @SerializedName("sLatitude")
    @Expose
    private String sLatitude;

    @SerializedName("sLongitude")
    @Expose
    private String sLongitude;

    @SerializedName("validTill")
    @Expose
    private String validTill;

    @SerializedName("poolID")
    @Expose
    private String poolID;

    @SerializedName("dLatitude")
    @Expose
    private String dLatitude;

    @SerializedName("dLongitude")
    @Expose
    private String dLongitude;

    @SerializedName("otherContact")
    @Expose
    private String otherContact;

    /**
     * Stored as a string rather than a boolean, so any test of it has to compare text.
     */
    @SerializedName("allowSearch")
    @Expose
    private String allowSearch;

    public String getSLatitude() {
        return sLatitude;
    }

    public String getSLongitude() {
        return sLongitude;
    }

    public String getValidTill() {
        return validTill;
    }

    public String getPoolID() {
        return poolID;
    }

    public String getDLatitude() {
        return dLatitude;
    }

    public String getDLongitude() {
        return dLongitude;
    }

    public String getOtherContact() {
        return otherContact;
    }

    public String getAllowSearch() {
        return allowSearch;
    }
}
