/*
 * Notice list response: an int success value and the NoticeForUserResponse entries Gson reads from
 * data. The list is null when absent.
 */
package alderia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NoticesForUserHeader {

    @SerializedName("success")
    @Expose
    private int success;

    @SerializedName("data")
    @Expose
    private List<NoticeForUserResponse> data;

    public int getSuccess() {
        return success;
    }

    public List<NoticeForUserResponse> getData() {
        return data;
    }
}
