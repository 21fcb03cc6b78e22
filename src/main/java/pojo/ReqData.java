/*
 * Gson model of one requested coupon: its code, asset name and expiry date, all kept as strings.
 * FragementsRequestCoupons hands a list of these to the RequestedCoupon adapter.
 */
package pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReqData {

    @SerializedName("couponcode")
    @Expose
    private String couponcode;

    @SerializedName("assetName")
    @Expose
    private String assetName;

    @SerializedName("expireDate")
    @Expose
    private String expireDate;

    public String getCouponcode() {
        return couponcode;
    }

    public String getAssetName() {
        return assetName;
    }

    public String getExpireDate() {
        return expireDate;
    }
}
