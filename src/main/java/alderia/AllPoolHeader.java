/*
 * Wraps a pool-list response: a status code, a message and the AllPoolData entries Gson decodes
 * from the data array.
 */
package alderia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllPoolHeader {

    @SerializedName("code")
    @Expose
    private int code;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Stays null if the response has no data key.
     */
    @SerializedName("data")
    @Expose
    private List<AllPoolData> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<AllPoolData> getData() {
        return data;
    }
}
