/*
 * OTP match response: an int code, a message and MatchOtpResponse entries decoded from the data
 * array.
 */
package alderia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MatchOTPHeader {

    @SerializedName("code")
    @Expose
    private int code;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * The list is null, not empty, when the key is missing.
     */
    @SerializedName("data")
    @Expose
    private List<MatchOtpResponse> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<MatchOtpResponse> getData() {
        return data;
    }
}
