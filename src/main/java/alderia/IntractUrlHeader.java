/*
 * Holds an int code and the IntractUrlData entries Gson decodes from data. The list is null when
 * absent.
 */
package alderia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IntractUrlHeader {

    @SerializedName("code")
    @Expose
    private int code;

    @SerializedName("data")
    @Expose
    private List<IntractUrlData> data;

    public int getCode() {
        return code;
    }

    public List<IntractUrlData> getData() {
        return data;
    }
}
