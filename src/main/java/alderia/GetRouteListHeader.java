/*
 * Route list response: an int code and the GetRouteListResponse entries Gson decodes from data.
 * The list is null when absent.
 */
package alderia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetRouteListHeader {

    @SerializedName("code")
    @Expose
    private int code;

    @SerializedName("data")
    @Expose
    private List<GetRouteListResponse> data;

    public int getCode() {
        return code;
    }

    public List<GetRouteListResponse> getData() {
        return data;
    }
}
