/*
 * Ad response with an int code and a single GetAdRespnseSplash object.
 */
package alderia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetAdResponseDataSplash {

    @SerializedName("code")
    @Expose
    private int code;

    /**
     * Gson expects a JSON object under data here; an array fails to decode.
     */
    @SerializedName("data")
    @Expose
    private GetAdRespnseSplash data;

    public int getCode() {
        return code;
    }

    public GetAdRespnseSplash getData() {
        return data;
    }
}
