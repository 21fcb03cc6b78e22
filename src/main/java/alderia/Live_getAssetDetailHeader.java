/*
 * Asset detail response: an int code and the Live_getAssetDetail entries Gson decodes from data.
 * The list is null if absent.
 */
package alderia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Live_getAssetDetailHeader {

    @SerializedName("code")
    @Expose
    private int code;

    @SerializedName("data")
    @Expose
    private List<Live_getAssetDetail> data;

    public int getCode() {
        return code;
    }

    public List<Live_getAssetDetail> getData() {
        return data;
    }
}
