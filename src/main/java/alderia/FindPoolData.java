/*
 * One match from a pool search decoded by Gson. It holds a username, mobile number, other contact,
 * two coordinate pairs and validity, every field a string.
 */
package alderia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FindPoolData {

    @SerializedName("username")
    @Expose
    private String username;

    @SerializedName("mobileNumber")
    @Expose
    private String mobileNumber;

    @SerializedName("otherContact")
    @Expose
    private String otherContact;

    /**
     * Coordinates stay strings, so they must be parsed to doubles before any distance or map use.
     * Missing keys give null.
     */
    @SerializedName("sLatitude")
    @Expose
    private String sLatitude;

    @SerializedName("sLongitude")
    @Expose
    private String sLongitude;

    @SerializedName("dLatitude")
    @Expose
    private String dLatitude;

    @SerializedName("dLongitude")
    @Expose
    private String dLongitude;

    /**
     * Validity is an unparsed string, and no expiry check happens here.
     */
    @SerializedName("validTill")
    @Expose
    private String validTill;

    public String getUsername() {
        return username;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getOtherContact() {
        return otherContact;
    }

    public String getSLatitude() {
        return sLatitude;
    }

    public String getSLongitude() {
        return sLongitude;
    }

    public String getDLatitude() {
        return dLatitude;
    }

    public String getDLongitude() {
        return dLongitude;
    }

    public String getValidTill() {
        return validTill;
    }
}
