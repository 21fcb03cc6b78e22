package alderia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CountryDatum {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("sortname")
    @Expose
    private String sortname;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("smsCode")
    @Expose
    private String smsCode;

    @SerializedName("mobileNumberLength")
    @Expose
    private String mobileNumberLength;

    @SerializedName("utcTimeOffset")
    @Expose
    private String utcTimeOffset;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSortname() {
        return sortname;
    }

    public void setSortname(String sortname) {
        this.sortname = sortname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getMobileNumberLength() {
        return mobileNumberLength;
    }

    public void setMobileNumberLength(String mobileNumberLength) {
        this.mobileNumberLength = mobileNumberLength;
    }

    public String getUtcTimeOffset() {
        return utcTimeOffset;
    }

    public void setUtcTimeOffset(String utcTimeOffset) {
        this.utcTimeOffset = utcTimeOffset;
    }
}
