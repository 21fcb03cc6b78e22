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

    @SerializedName("leaveFromTime")
    @Expose
    private String leaveFromTime;

    @SerializedName("leaveToTime")
    @Expose
    private String leaveToTime;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("createdAt")
    @Expose
    private String createdAt;

    public String getLeaveID() {
        return leaveID;
    }

    public void setLeaveID(String leaveID) {
        this.leaveID = leaveID;
    }

    public String getLeaveDate() {
        return leaveDate;
    }

    public void setLeaveDate(String leaveDate) {
        this.leaveDate = leaveDate;
    }

    public String getLeaveFromTime() {
        return leaveFromTime;
    }

    public void setLeaveFromTime(String leaveFromTime) {
        this.leaveFromTime = leaveFromTime;
    }

    public String getLeaveToTime() {
        return leaveToTime;
    }

    public void setLeaveToTime(String leaveToTime) {
        this.leaveToTime = leaveToTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
}
