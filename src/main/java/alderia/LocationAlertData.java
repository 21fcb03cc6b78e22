/*
 * One location alert record decoded by Gson. It holds an ID, account, asset, coupon code, device
 * ID, coordinates, start and end times and allowed days, all as strings.
 */
package alderia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LocationAlertData {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("accountName")
    @Expose
    private String accountName;

    @SerializedName("assetName")
    @Expose
    private String assetName;

    @SerializedName("couponcode")
    @Expose
    private String couponcode;

    @SerializedName("deviceID")
    @Expose
    private String deviceID;

    @SerializedName("lat")
    @Expose
    private String lat;

    /**
     * The JSON key long maps to _long because long is a Java keyword and cannot name a field.
     * getLong returns it.
     */
    @SerializedName("long")
    @Expose
    private String _long;

    /**
     * Start and end times are kept as unparsed text, and nothing here checks their order.
     */
    @SerializedName("startTime")
    @Expose
    private String startTime;

    @SerializedName("endTime")
    @Expose
    private String endTime;

    /**
     * Allowed days arrive as one raw string; its format is neither parsed nor checked here.
     */
    @SerializedName("allowedDays")
    @Expose
    private String allowedDays;

    public String getId() {
        return id;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAssetName() {
        return assetName;
    }

    public String getCouponcode() {
        return couponcode;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public String getLat() {
        return lat;
    }

    public String getLong() {
        return _long;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getAllowedDays() {
        return allowedDays;
    }
}
