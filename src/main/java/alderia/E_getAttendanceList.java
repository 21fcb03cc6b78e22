/*
 * One leave entry decoded by Gson. It holds an ID, a date, from and to times, a description, a
 * status and a creation time, each as a raw string.
 */
package alderia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class E_getAttendanceList {

    @SerializedName("leaveID")
    @Expose
    private String leaveID;

    @SerializedName("leaveDate")
    @Expose
    private String leaveDate;

    /**
     * The time range is two separate strings; nothing here parses them or checks that the from
     * time comes before the to time.
     */
    @SerializedName("leaveFromTime")
    @Expose
    private String leaveFromTime;

    @SerializedName("leaveToTime")
    @Expose
    private String leaveToTime;

    @SerializedName("description")
    @Expose
    private String description;

    /**
     * Status is free text exactly as sent, so compare it as a string.
     */
    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("createdAt")
    @Expose
    private String createdAt;

    public String getLeaveID() {
        return leaveID;
    }

    public String getLeaveDate() {
        return leaveDate;
    }

    public String getLeaveFromTime() {
        return leaveFromTime;
    }

    public String getLeaveToTime() {
        return leaveToTime;
    }

    public String getDescription() {
        return description;
    }

    public String getStatus() {
        return status;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
