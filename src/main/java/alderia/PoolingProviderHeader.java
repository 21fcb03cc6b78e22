/*
 * Holds an int code and the PoolingProviderData entries from data. The list is null if data is
 * absent.
 */
package alderia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PoolingProviderHeader {

    @SerializedName("code")
    @Expose
    private int code;

    @SerializedName("data")
    @Expose
    private List<PoolingProviderData> data;

    public int getCode() {
        return code;
    }

    public List<PoolingProviderData> getData() {
        return data;
    }
}
