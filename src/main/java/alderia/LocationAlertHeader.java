/*
 * Holds an int code and the LocationAlertData entries Gson reads from data. The list is null when
 * data is absent.
 */
package alderia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LocationAlertHeader {

    @SerializedName("code")
    @Expose
    private int code;

    @SerializedName("data")
    @Expose
    private List<LocationAlertData> data;

    public int getCode() {
        return code;
    }

    public List<LocationAlertData> getData() {
        return data;
    }
}
