/*
 * Holds an int code and the PickDropTypeResponse entries Gson decodes from data. The list is null
 * if data is missing.
 */
package alderia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PickDropTypeHeader {

    @SerializedName("code")
    @Expose
    private int code;

    @SerializedName("data")
    @Expose
    private List<PickDropTypeResponse> data;

    public int getCode() {
        return code;
    }

    public List<PickDropTypeResponse> getData() {
        return data;
    }
}
