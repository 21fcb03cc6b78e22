/*
 * Position report for one asset as decoded by Gson. It holds a name, a device time, coordinates,
 * two speed values and a device status, all kept as the strings the server sends.
 */
package alderia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("assetName")
    @Expose
    private String assetName;

    @SerializedName("deviceTime")
    @Expose
    private String deviceTime;

    /**
     * Coordinates are text and must be parsed before use; expect null when a key is missing.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;

    @SerializedName("longitude")
    @Expose
    private String longitude;

    /**
     * speed and speedKPH come from separate JSON keys, and nothing here converts one into the
     * other.
     */
    @SerializedName("speed")
    @Expose
    private String speed;

    @SerializedName("speedKPH")
    @Expose
    private String speedKPH;

    @SerializedName("deviceStatus")
    @Expose
    private String deviceStatus;

    public String getAssetName() {
        return assetName;
    }

    public String getDeviceTime() {
        return deviceTime;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getSpeed() {
        return speed;
    }

    public String getSpeedKPH() {
        return speedKPH;
    }

    public String getDeviceStatus() {
        return deviceStatus;
    }
}
