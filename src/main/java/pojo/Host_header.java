/*
 * Gson model of a reply with an int "success", a "message" and a Host_data payload. Gson fills the
 * fields by their serialized names; the getters only read them.
 */
package pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Host_header {

    @SerializedName("success")
    @Expose
    private int success;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private Host_data data;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Host_data getData() {
        return data;
    }
}
