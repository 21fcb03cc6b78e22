/*
 * Gson maps the reply's "code", "message" and "data" keys into read-only fields. The dashboard
 * reads code 200 as a fix carried in data, and 2005 as a forced logout whose message it shows.
 */
package alderia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TrackRespo {

    @SerializedName("code")
    @Expose
    private int code;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }
}
