/*
 * Stop-list response: an int code, a message and the GetStoplistResponse entries from data. The
 * list stays null when data is omitted.
 */
package alderia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetStopListHeader {

    @SerializedName("code")
    @Expose
    private int code;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private List<GetStoplistResponse> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<GetStoplistResponse> getData() {
        return data;
    }
}
