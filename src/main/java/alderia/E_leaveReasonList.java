/*
 * One leave message option that pairs a title with its leaveMessageID. Both are strings read by
 * Gson and have no setters.
 */
package alderia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class E_leaveReasonList {

    @SerializedName("messageTitle")
    @Expose
    private String messageTitle;

    @SerializedName("leaveMessageID")
    @Expose
    private String leaveMessageID;

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getLeaveMessageID() {
        return leaveMessageID;
    }
}
