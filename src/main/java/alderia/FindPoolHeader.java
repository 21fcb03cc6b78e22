/*
 * Holds an int code and the FindPoolData matches Gson reads from data. The list is null when data
 * is absent.
 */
package alderia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FindPoolHeader {

    @SerializedName("code")
    @Expose
    private int code;

    @SerializedName("data")
    @Expose
    private List<FindPoolData> data;

    public int getCode() {
        return code;
    }

    public List<FindPoolData> getData() {
        return data;
    }
}
