/*
 * One row of the list carried by Pojoresponce. Gson decodes the name, coupon code, group, email,
 * asset name, expiry date and status, all as strings.
 */
package alderia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Datum {

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * The JSON key is the all-lowercase couponcode.
     */
    @SerializedName("couponcode")
    @Expose
    private String couponcode;

    @SerializedName("groupName")
    @Expose
    private String groupName;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("assetName")
    @Expose
    private String assetName;

    /**
     * The date stays an unparsed string, so comparing it with the current date needs parsing
     * first. It is null if absent.
     */
    @SerializedName("expireDate")
    @Expose
    private String expireDate;

    @SerializedName("status")
    @Expose
    private String status;

    public String getName() {
        return name;
    }

    public String getCouponcode() {
        return couponcode;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getEmail() {
        return email;
    }

    public String getAssetName() {
        return assetName;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public String getStatus() {
        return status;
    }
}
