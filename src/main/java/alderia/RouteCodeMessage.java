/*
 * Holds an int code and the RouteData points Gson reads from data. The list is null when absent.
 */
package alderia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RouteCodeMessage {

    @SerializedName("code")
    @Expose
    private int code;

    @SerializedName("data")
    @Expose
    private List<RouteData> data;

    public int getCode() {
        return code;
    }

    public List<RouteData> getData() {
        return data;
    }
}
