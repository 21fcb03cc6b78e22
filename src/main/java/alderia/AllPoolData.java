package alderia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AllPoolData {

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

    @SerializedName("allowSearch")
    @Expose
    private String allowSearch;

    public String getSLatitude() {
        return sLatitude;
    }

    public void setSLatitude(String sLatitude) {
        this.sLatitude = sLatitude;
    }

    public String getSLongitude() {
        return sLongitude;
    }

    public void setSLongitude(String sLongitude) {
        this.sLongitude = sLongitude;
    }

    public String getValidTill() {
        return validTill;
    }

    public void setValidTill(String validTill) {
        this.validTill = validTill;
    }

    public String getPoolID() {
        return poolID;
    }

    public void setPoolID(String poolID) {
        this.poolID = poolID;
    }

    public String getDLatitude() {
        return dLatitude;
    }

    public void setDLatitude(String dLatitude) {
        this.dLatitude = dLatitude;
    }

    public String getDLongitude() {
        return dLongitude;
    }

    public void setDLongitude(String dLongitude) {
        this.dLongitude = dLongitude;
    }

    public String getOtherContact() {
        return otherContact;
    }

    public void setOtherContact(String otherContact) {
        this.otherContact = otherContact;
    }

    public String getAllowSearch() {
        return allowSearch;
    }

    public void setAllowSearch(String allowSearch) {
        this.allowSearch = allowSearch;
    }
}
