/*
 * Gson model of the requested-coupons reply: an int code, which the caller treats as success when
 * it is 200, and the ReqData rows, which may be null.
 */
package pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Req_Header {

    @SerializedName("code")
    @Expose
    private int code;

    @SerializedName("data")
    @Expose
    private List<ReqData> data;

    public int getCode() {
        return code;
    }

    public List<ReqData> getData() {
        return data;
    }
}
