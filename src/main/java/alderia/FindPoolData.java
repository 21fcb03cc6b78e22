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

    @SerializedName("validTill")
    @Expose
    private String validTill;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getOtherContact() {
        return otherContact;
    }

    public void setOtherContact(String otherContact) {
        this.otherContact = otherContact;
    }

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

    public String getValidTill() {
        return validTill;
    }

    public void setValidTill(String validTill) {
        this.validTill = validTill;
    }
}
