/*
 * Country list response decoded by Gson into an int code, a message and CountryDatum entries.
 */
package alderia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CountryCode {

    @SerializedName("code")
    @Expose
    private int code;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Null rather than empty if the JSON omits data.
     */
    @SerializedName("data")
    @Expose
    private List<CountryDatum> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<CountryDatum> getData() {
        return data;
    }
}
